/*
 * Dispatches custom events from an embedded agent control to one shared EmbeddedControlService.
 * execute parses the event arguments as JSON, then switches on the event name to call the matching
 * service method with values from that JSON, the form view or the control key. Unknown event names
 * are ignored.
 */
package kd.bos.gptas.api.embedctrl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.gptas.api.embedctrl.dto.card.ButtonItem;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.sdk.annotation.SdkPublic;

import org.apache.commons.lang3.StringUtils;

/**
 * 智能体事件执行器：各智能体控件需要在其 cusPlugin对EmbeddedCustomEventExecutor进行调用
 */
@SdkPublic
public class EmbeddedCustomEventExecutor {

    private static final Log log = LogFactory.getLog(EmbeddedCustomEventExecutor.class);

    /**
     * Created once, when the class initializes. If the factory throws at that point, class
     * initialization fails and every later use of this class fails with it.
     */
    private static final EmbeddedControlService embeddedControlService = EmbeddedControlService.create();
    /**
     * The event name must be non-null, since a switch on a null String throws
     * NullPointerException. The parsed request can be null, and only the chat, stopStream and
     * getButtonCard branches check for that.
     */
    public static void execute(EmbeddedCustomEventArgs e) {
        String eventArgs = e.getEventArgs();
        String eventName = e.getEventName();
        JSONObject request = JSON.parseObject(eventArgs);
        switch (eventName) {
            //初始化组件
            case "newChat":{
                embeddedControlService.newChat(e.getFormView(),e.getKey(),request);
                break;
            }
            //提交对话
            case "chat":{
                if(request != null){
                    String chatSessionId = request.getString("id");
                    Map<String,String> map = new HashMap<>(4);
                    // The current page id is the only parameter sent with the chat; the chat
                    // session id comes from the request's id field.
                    map.put("pageId",e.getFormView().getPageId());
                    // Any failure in the chat call, including unboxing a missing skillId, is
                    // logged at info level and rethrown to the caller.
                    try{
                        embeddedControlService.chat(chatSessionId, request.getLong("skillId"),
                                request.getString("input"),map);
                    }catch(Exception ex){
                        log.info("调用 出现异常：{}", ex.getMessage());
                        throw ex;
                    }
                }
                break;
            }
            //停止运行
            case "stopStream" :{
                if(request != null){
                    embeddedControlService.stop(request.getString("id"), request.getString("taskId"),
                            request.getString("flowId"));
                }
                break;
            }
            //显示按钮卡片
            case "getButtonCard" :{
                if(request != null){
                    ButtonItem okBtn = new ButtonItem(ButtonItem.ButtonType.OK);
                    ButtonItem copyBtn = new ButtonItem(ButtonItem.ButtonType.COPY);
                    // Always sends the two buttons in the order OK then COPY, for the chat trace
                    // named in the request.
                    List<ButtonItem> cardItems = new ArrayList<>(2);
                    cardItems.add(okBtn);
                    cardItems.add(copyBtn);
                    embeddedControlService.sendButtonCard(request.getString("id"), request.getString("chatTraceId"), cardItems);
                }
                break;
            }
            //保存文件
            case "saveFile":{
                embeddedControlService.saveFile(e.getFormView(),e.getKey(),e.getEventArgs());
                break;
            }
            case "openAudio":{
                // A non-empty timestamp selects the TTS variant and returns at once, so openAudio
                // is called only when the timestamp is null or empty.
                if(StringUtils.isNotEmpty(request.getString("timestamp"))){
                    embeddedControlService.openAudioForTts(request.getString("id"),request.getString("audioModelId"),request.getString("timestamp"));
                    return;
                }
                embeddedControlService.openAudio(request.getString("id"),request.getString("audioModelId"));
                break;
            }
            case "preview": {
            	embeddedControlService.preview(e.getFormView(),e.getEventArgs());
                break;
            }
            case "saveMsgFeedback": {
                embeddedControlService.saveMsgFeedback(request);
                break;
            }
            case "confirmCard": {
                embeddedControlService.confirmCard(request);
                break;
            }
            case "showBillForm": {
                embeddedControlService.showBillForm(request,e.getFormView());
                break;
            }
            default:
                break;
        }
    }
}
