/*
 * Declares the operations a form uses to drive an embedded agent control. These cover showing and
 * closing it on a form view, starting or resetting chats, streaming messages, button cards, and
 * audio and file actions, keyed mostly by a chat session id. Callers get an implementation only
 * through the static create method, which defers to EmbeddedControlServiceFactory, so this API
 * package has no compile-time link to the implementing class. EmbeddedCustomEventExecutor is one
 * caller: it maps front-end event names onto these methods.
 */
package kd.bos.gptas.api.embedctrl;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import kd.bos.form.IFormView;
import kd.bos.gptas.api.embedctrl.dto.ReferenceData;
import kd.bos.gptas.api.embedctrl.dto.ShowStyle;
import kd.bos.gptas.api.embedctrl.dto.card.ButtonItem;
import kd.bos.gptas.api.embedctrl.dto.user.AgentParameter;

/**
 * 嵌入式智能体控件服务
 */
public interface EmbeddedControlService {

    /**
     * Each call goes through reflection and returns a new instance, and a missing or
     * unconstructible implementation surfaces as a RuntimeException. Callers that need one shared
     * service should keep the result, as EmbeddedCustomEventExecutor does in a static field.
     */
    static EmbeddedControlService create() {
        return EmbeddedControlServiceFactory.create();
    }


    /**
     * 显示嵌入式智能体控件
     * @param formView
     * @param agentParameter
     * @param showStyle
     * @return 聊天会话id
     */
    String show(IFormView formView, AgentParameter agentParameter, ShowStyle showStyle);


    /**
     * 关闭指定的智能体控件
     * @param formView
     * @param key
     */
    void close(IFormView formView, String key);

    /**
     * 在会话区发起聊天
     * @param chatSessionId
     * @param assistantId
     * @param input
     * @param params
     * @return 智能体运行链的会话id，不为空表示成功；为空表示发起运行链失败
     */
    String chat(String chatSessionId, long assistantId, String input, Map<String, String> params);

    /**
     * 清除当前聊天数据，刷新智能体控件；可以理解为回到运行前的默认状态,父页面会调用该方法
     * @param formView
     * @param key
     * @param jsonObject
     */
    String  newChat(IFormView formView, String key, JSONObject jsonObject);

    /**
     * 保存文件
     * @param formView
     * @param key
     * @param eventArgs
     */
    void saveFile(IFormView formView, String key, String eventArgs);


    /**
     * 标注音频
     * @param chatSessionId
     * @param audioModelId
     */
    void openAudio(String chatSessionId, String audioModelId);


    /**
     * 发送用户提问，给前端显示,在调用完 chat后，根据该聊天会话id获取智能体运行链最新链路，如果运行链为人工输入节点，需要判断是否非临时节点，不是则调用此方法进行输入
     * @param chatSessionId 会话id
     * @param assistantId
     * @param input
     */
    void sendUserChat(String chatSessionId, long assistantId, String input);


    /**
     * 发送按钮卡片消息，一般用于人工辅助节点，给用户提供确认按钮
     * @param chatSessionId
     * @param chatTraceId 运行链id
     * @param buttons
     */
    void sendButtonCard(String chatSessionId,String chatTraceId, List<ButtonItem> buttons);

    /**
     * 停止运行
     * @param chatSessionId
     * @param taskId
     * @param flowId
     */
    void stop(String chatSessionId,String taskId,String flowId);

    /**
     * 获取聊天记录
     * @param chatSessionId
     * @return 聊天记录
     * */
    String getChatData(String chatSessionId);

    /**
     *  获取用户的聊天上下文
     * @param chatSessionId
     * @return 聊天上下文数据
     */
    Map<String, Object> getChatContext(String chatSessionId);

    /**
     * 发送消息
     * @param chatSessionId
     * @param name
     * @param content
     * @param isStream
     * @param quoteContent
     * @param quoteDate
     */
    void sendMessage(String chatSessionId,String name,String content,boolean isStream,boolean quoteContent,int quoteDate);

    /**
     * 预览
     */
    void preview(IFormView formView, String eventArgs);

    /**
     * 引用语音
     * @param sessionId 当前会话
     * @param referenceData 引用数据
     */
    void sendReferenceBottom(String sessionId, ReferenceData referenceData);

    /**
     * 对回复的消息标注
     * @param request
     */
    void saveMsgFeedback(JSONObject request);

    /**
     * 显示按钮卡片
     * @param sessionId 当前会话
     * @param buttonItems 按钮数组
     */
    void sendMultiButton(String sessionId, List<ButtonItem> buttonItems);

    /**
     * 流式返回，用于单节点
     * @param chatSessionId
     * @param content
     */
    void sendMultiMsg(String chatSessionId, String content);

    /**
     * 提供给包装节点流式返回
     * @param chatSessionId
     * @param content
     */
    void sendMultiMsg(String chatSessionId, String content,boolean isFinish);

    /**人工辅助节点
     * @param jsonObject
     */
    void confirmCard(JSONObject jsonObject);

    /**
     * Receives the parsed event JSON together with the form view; the executor calls it for the
     * showBillForm event and passes the parsed request along unchanged.
     */
    void showBillForm(JSONObject jsonObject, IFormView formView);

    /**
     * Variant of openAudio that also carries a timestamp. The executor chooses it whenever the
     * event's timestamp is non-empty, and in that case it never calls openAudio.
     */
    void openAudioForTts(String chatSessionId, String audioModelId, String timestamp);


}
