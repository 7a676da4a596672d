/*
 * Drives EmbeddedControlService on a FormView for page "page1". Before each test, assistant 77 is
 * saved and shown in control agentctrl inside panel agentpanel, and the returned session id is
 * kept. Events go through EmbeddedCustomEventExecutor as JSON arguments that carry that id. The
 * tests check the messages pushed to the control, the stored chat data and context, and the run
 * state reported by the AgentRunService biz service. They cover chat with stop and card
 * confirmation, streamed replies with feedback, button and audio cards, form events, new chat and
 * close.
 */
package kd.bos.gptas.api.embedctrl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormView;
import kd.bos.gptas.api.embedctrl.dto.ShowStyle;
import kd.bos.gptas.api.embedctrl.dto.user.AgentParameter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;
import kd.bos.servicehelper.SaveServiceHelper;

class EmbeddedControlTest {

    private final EmbeddedControlService service = EmbeddedControlService.create();
    private final FormView view = new FormView("page1");
    private String id;

    @BeforeEach
    void show() {
        DynamicObject assistant = BusinessDataServiceHelper.newDynamicObject("gptas_assistant");
        assistant.set("id", 77L);
        assistant.set("name", "Helpdesk");
        assistant.set("introduce", "Answers questions about the forms");
        SaveServiceHelper.save(new DynamicObject[] {assistant});
        // The returned session id is the "id" of every event and the key for getChatData and
        // getChatContext.
        id = service.show(view, new AgentParameter(77L), new ShowStyle("agentctrl", "agentpanel", false, null));
    }

    /**
     * keysAndValues alternates key and value, so an odd count fails with an index error; the
     * session id is always put first.
     */
    private void event(String name, Object... keysAndValues) {
        JSONObject args = new JSONObject();
        args.put("id", id);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        EmbeddedCustomEventExecutor.execute(new EmbeddedCustomEventArgs(view, "agentctrl", name, args.toJSONString()));
    }

    /**
     * The control's data holds every pushed message in order, so the last one is the newest.
     */
    private JSONObject lastPushed() {
        List<Object> data = view.getControl("agentctrl").getData();
        return (JSONObject) data.get(data.size() - 1);
    }

    private JSONArray chatData() {
        return JSON.parseArray(service.getChatData(id));
    }

    /**
     * Reads the run state for the chatTraceId that a chat stored in the session's context.
     */
    private String runState() {
        return (String) DispatchServiceHelper.invokeBizService("ai", "gai", "AgentRunService", "getState",
                service.getChatContext(id).get("chatTraceId"));
    }

    @Test
    void showPushesTheInitialConfig() {
        JSONObject init = lastPushed();
        assertEquals("init", init.getString("method"));
        JSONObject config = init.getJSONObject("data");
        assertEquals(id, config.getString("chatSessionId"));
        assertEquals("Helpdesk", config.getString("name"));
        assertEquals("Answers questions about the forms", config.getString("introduce"));
        assertEquals("page1", config.getString("pageId"));
        assertEquals("user", config.getJSONObject("chatUser").getString("name"));
        // Showing the control also makes its panel visible.
        assertEquals(true, view.getVisible("agentpanel"));
    }

    @Test
    void chatStartsARunThatStopAndConfirmCardDrive() {
        // A chat event stores the user's input as the first chat entry, records pageId in the
        // context and leaves a run in "running".
        event("chat", "skillId", 77L, "input", "How do I file a claim?");
        assertEquals("How do I file a claim?", chatData().getJSONObject(0).getString("content"));
        assertEquals("page1", service.getChatContext(id).get("pageId"));
        assertEquals("running", runState());

        // stopStream sets the run to "stopped" and pushes "stop". confirmCard then resumes the run
        // with its action id, giving "resumed:doOk".
        event("stopStream", "taskId", "t1", "flowId", "f1");
        assertEquals("stopped", runState());
        assertEquals("stop", lastPushed().getString("method"));

        event("confirmCard", "actionId", "doOk");
        assertEquals("resumed:doOk", runState());
        // For an unknown session, chat returns an empty string rather than throwing.
        assertEquals("", service.chat("no-such-session", 77L, "hello", Collections.emptyMap()));
    }

    @Test
    void streamedChunksMakeOneReply() {
        // A chunk without the finish flag stays open and the next chunk joins it. The finishing
        // chunk closes the reply, so "Next reply" starts a second entry: two entries, the first
        // being "Fill in the claim form".
        service.sendMultiMsg(id, "Fill in ");
        service.sendMultiMsg(id, "the claim form", true);
        service.sendMultiMsg(id, "Next reply", true);
        JSONArray data = chatData();
        assertEquals(2, data.size());
        assertEquals("Fill in the claim form", data.getJSONObject(0).getString("content"));
        assertEquals(true, lastPushed().getJSONObject("data").getBoolean("isFinish"));

        // Feedback is attached by message id to that entry only; the other entry keeps a null
        // feedback.
        event("saveMsgFeedback", "msgId", data.getJSONObject(0).getString("id"), "feedback", "like");
        assertEquals("like", chatData().getJSONObject(0).getString("feedback"));
        assertEquals(null, chatData().getJSONObject(1).getString("feedback"));
    }

    @Test
    void buttonCardPushesOkThenCopy() {
        // The button card echoes the chatTraceId and lists the OK button before the COPY button.
        event("getButtonCard", "chatTraceId", "trace1");
        JSONObject card = lastPushed().getJSONObject("data");
        assertEquals("trace1", card.getString("chatTraceId"));
        assertEquals("doOk", card.getJSONArray("buttons").getJSONObject(0).getString("actionId"));
        assertEquals("doCopy", card.getJSONArray("buttons").getJSONObject(1).getString("actionId"));
    }

    @Test
    void audioEventPicksTheMethodByTimestamp() {
        event("openAudio", "audioModelId", "asr1");
        assertEquals("openAudio", lastPushed().getString("method"));
        // A timestamp switches the pushed method from openAudio to openAudioForTts, and the
        // timestamp is echoed in the data.
        event("openAudio", "audioModelId", "tts1", "timestamp", "1700000000");
        assertEquals("openAudioForTts", lastPushed().getString("method"));
        assertEquals("1700000000", lastPushed().getJSONObject("data").getString("timestamp"));
    }

    @Test
    void formEventsOpenAndKeepWhatTheyCarry() {
        // preview opens the url, showBillForm shows the form as formId:pkId, and saveFile adds the
        // file name to the context's "files" list.
        event("preview", "url", "https://files.example/doc.pdf");
        event("showBillForm", "formId", "expense_bill", "pkId", 42);
        event("saveFile", "file", "invoice.png");
        assertEquals(Collections.singletonList("https://files.example/doc.pdf"), view.getOpenedUrls());
        assertEquals(Collections.singletonList("expense_bill:42"), view.getShownForms());
        assertEquals(Collections.singletonList("invoice.png"), service.getChatContext(id).get("files"));
    }

    @Test
    void newChatEmptiesAndCloseEnds() {
        event("chat", "skillId", 77L, "input", "first question");
        // newChat empties both the chat data and the context and pushes init again.
        event("newChat");
        assertEquals(0, chatData().size());
        assertEquals("init", lastPushed().getString("method"));
        assertTrue(service.getChatContext(id).isEmpty());

        // Closing hides the control and drops the session, so a later getChatData for it throws
        // IllegalArgumentException.
        service.close(view, "agentctrl");
        assertEquals(false, view.getVisible("agentctrl"));
        assertThrows(IllegalArgumentException.class, () -> service.getChatData(id));
    }
}
