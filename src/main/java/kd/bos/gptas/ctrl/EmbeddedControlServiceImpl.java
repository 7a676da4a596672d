/*
 * EmbeddedControlService on the form host. Each shown control gets a chat session, kept in a static
 * map so that every instance create() makes sees the same sessions. A session holds its form view,
 * the initial config (with the control key), the chat data (one JSON object a message) and the chat
 * context: the chat's parameters and the trace id ("chatTraceId") of the agent's current run,
 * which runs through the AgentRunService. What the front end must show is pushed to the control
 * as {"method": ..., "data": ...}. EmbeddedControlServiceFactory loads this class by its fixed name.
 */
package kd.bos.gptas.ctrl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.IFormView;
import kd.bos.gptas.api.embedctrl.EmbeddedControlService;
import kd.bos.gptas.api.embedctrl.dto.InitialConfig;
import kd.bos.gptas.api.embedctrl.dto.ReferenceData;
import kd.bos.gptas.api.embedctrl.dto.ShowStyle;
import kd.bos.gptas.api.embedctrl.dto.card.ButtonItem;
import kd.bos.gptas.api.embedctrl.dto.user.AgentParameter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.DispatchServiceHelper;

import org.apache.commons.lang3.StringUtils;

public class EmbeddedControlServiceImpl implements EmbeddedControlService {

    private static final Map<String, ChatSession> SESSIONS = Collections.synchronizedMap(new HashMap<>());

    private static class ChatSession {
        private final IFormView formView;
        private final InitialConfig config;
        private final JSONArray messages = new JSONArray();
        private final Map<String, Object> context = new HashMap<>();
        // the reply that sendMultiMsg streams into until it finishes
        private JSONObject openReply;

        private ChatSession(IFormView formView, InitialConfig config) {
            this.formView = formView;
            this.config = config;
        }

        private String ctrlKey() {
            return config.getShowStyle().getCtrlKey();
        }
    }

    /**
     * The session, or IllegalArgumentException for an unknown or ended one.
     */
    private static ChatSession session(String chatSessionId) {
        ChatSession session = SESSIONS.get(chatSessionId);
        if (session == null) {
            throw new IllegalArgumentException("Unknown chat session: " + chatSessionId);
        }
        return session;
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            json.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return json;
    }

    private static void push(ChatSession session, String method, Object data) {
        session.formView.getControl(session.ctrlKey()).setData(json("method", method, "data", JSON.toJSON(data)));
    }

    /**
     * Keeps the message in the chat data under a new id.
     */
    private static JSONObject keep(ChatSession session, String type, JSONObject message) {
        message.put("id", UUID.randomUUID().toString());
        message.put("type", type);
        session.messages.add(message);
        return message;
    }

    private static void send(ChatSession session, String type, JSONObject message) {
        push(session, type, keep(session, type, message));
    }

    private static Object run(String method, Object... args) {
        return DispatchServiceHelper.invokeBizService("ai", "gai", "AgentRunService", method, args);
    }

    private static void stopRun(ChatSession session) {
        if (session.context.get("chatTraceId") != null) {
            run("stop", session.context.get("chatTraceId"));
        }
        session.openReply = null;
    }

    /**
     * The config takes the agent parameter, the show style, the page, the current user and, when
     * its record exists, the assistant's picture, name, introduction and opening speech.
     */
    @Override
    public String show(IFormView formView, AgentParameter agentParameter, ShowStyle showStyle) {
        InitialConfig config = new InitialConfig();
        config.setChatSessionId(UUID.randomUUID().toString());
        config.setPageId(formView.getPageId());
        config.setShowStyle(showStyle);
        config.setAssistantId(agentParameter.getAssistantId());
        config.setAgents(agentParameter.getAgents());
        config.setAvatar(agentParameter.getAvatar());
        config.setAvatarWelcome(agentParameter.getAvatarWelcome());
        config.setName(agentParameter.getName());
        config.setFastQuestion(agentParameter.getFastQuestion());
        config.setMountingMethod(agentParameter.getMountingMethod());
        RequestContext context = RequestContext.get();
        config.setChatUser(json("id", context.getCurrUserId(), "name", context.getUserName()));
        DynamicObject assistant = BusinessDataServiceHelper.loadSingle(agentParameter.getAssistantId(), "gptas_assistant");
        if (assistant != null) {
            config.buildAssistant(json("picture", assistant.getString("picture"), "name", assistant.getString("name"),
                    "introduce", assistant.getString("introduce"), "openingSpeech", assistant.getString("openingspeech")));
        }
        ChatSession session = new ChatSession(formView, config);
        SESSIONS.put(config.getChatSessionId(), session);
        push(session, "init", config);
        formView.setVisible(true, showStyle.getShowKey());
        return config.getChatSessionId();
    }

    @Override
    public void close(IFormView formView, String key) {
        formView.setVisible(false, key);
        SESSIONS.values().removeIf(session -> session.formView == formView && key.equals(session.ctrlKey()));
    }

    /**
     * Keeps the input in the chat data and starts a run; an unknown session gives "".
     */
    @Override
    public String chat(String chatSessionId, long assistantId, String input, Map<String, String> params) {
        ChatSession session = SESSIONS.get(chatSessionId);
        if (session == null) {
            return "";
        }
        keep(session, "user", json("content", input));
        session.context.putAll(params);
        String traceId = (String) run("start", chatSessionId, assistantId, input, params);
        session.context.put("chatTraceId", traceId);
        return traceId;
    }

    /**
     * The session is the one whose id the event carries; null when there is none.
     */
    @Override
    public String newChat(IFormView formView, String key, JSONObject jsonObject) {
        ChatSession session = SESSIONS.get(jsonObject == null ? null : jsonObject.getString("id"));
        if (session == null) {
            return null;
        }
        stopRun(session);
        session.messages.clear();
        session.context.clear();
        push(session, "init", session.config);
        return session.config.getChatSessionId();
    }

    /**
     * Keeps the event's file in the session's chat context under "files".
     */
    @Override
    @SuppressWarnings("unchecked")
    public void saveFile(IFormView formView, String key, String eventArgs) {
        JSONObject request = JSON.parseObject(eventArgs);
        ChatSession session = session(request.getString("id"));
        ((List<Object>) session.context.computeIfAbsent("files", files -> new JSONArray())).add(request.get("file"));
    }

    @Override
    public void openAudio(String chatSessionId, String audioModelId) {
        push(session(chatSessionId), "openAudio", json("audioModelId", audioModelId));
    }

    @Override
    public void openAudioForTts(String chatSessionId, String audioModelId, String timestamp) {
        push(session(chatSessionId), "openAudioForTts", json("audioModelId", audioModelId, "timestamp", timestamp));
    }

    @Override
    public void sendUserChat(String chatSessionId, long assistantId, String input) {
        send(session(chatSessionId), "user", json("content", input));
    }

    @Override
    public void sendButtonCard(String chatSessionId, String chatTraceId, List<ButtonItem> buttons) {
        send(session(chatSessionId), "buttonCard", json("chatTraceId", chatTraceId, "buttons", buttons));
    }

    @Override
    public void sendMultiButton(String sessionId, List<ButtonItem> buttonItems) {
        send(session(sessionId), "multiButton", json("buttons", buttonItems));
    }

    @Override
    public void sendMessage(String chatSessionId, String name, String content, boolean isStream, boolean quoteContent,
            int quoteDate) {
        send(session(chatSessionId), "message", json("name", name, "content", content, "isStream", isStream,
                "quoteContent", quoteContent, "quoteDate", quoteDate));
    }

    @Override
    public void sendReferenceBottom(String sessionId, ReferenceData referenceData) {
        send(session(sessionId), "reference", json("reference", referenceData));
    }

    @Override
    public void sendMultiMsg(String chatSessionId, String content) {
        sendMultiMsg(chatSessionId, content, false);
    }

    /**
     * Appends the content to the open reply, starting one when none is open, until isFinish.
     */
    @Override
    public void sendMultiMsg(String chatSessionId, String content, boolean isFinish) {
        ChatSession session = session(chatSessionId);
        if (session.openReply == null) {
            session.openReply = keep(session, "reply", json("content", ""));
        }
        session.openReply.put("content", session.openReply.getString("content") + content);
        push(session, "multiMsg", json("msgId", session.openReply.getString("id"), "content", content,
                "isFinish", isFinish));
        if (isFinish) {
            session.openReply = null;
        }
    }

    @Override
    public void stop(String chatSessionId, String taskId, String flowId) {
        ChatSession session = session(chatSessionId);
        stopRun(session);
        push(session, "stop", json("taskId", taskId, "flowId", flowId));
    }

    @Override
    public String getChatData(String chatSessionId) {
        return session(chatSessionId).messages.toJSONString();
    }

    @Override
    public Map<String, Object> getChatContext(String chatSessionId) {
        return session(chatSessionId).context;
    }

    /**
     * Marks the message msgId of the session id with the request's feedback.
     */
    @Override
    public void saveMsgFeedback(JSONObject request) {
        for (Object message : session(request.getString("id")).messages) {
            if (request.getString("msgId").equals(((JSONObject) message).getString("id"))) {
                ((JSONObject) message).put("feedback", request.get("feedback"));
            }
        }
    }

    /**
     * Resumes the run of the card's chatTraceId, or the session's current run, at the chosen action.
     */
    @Override
    public void confirmCard(JSONObject jsonObject) {
        ChatSession session = session(jsonObject.getString("id"));
        run("resume", StringUtils.defaultIfEmpty(jsonObject.getString("chatTraceId"),
                (String) session.context.get("chatTraceId")),
                jsonObject.getString("actionId"));
    }

    @Override
    public void preview(IFormView formView, String eventArgs) {
        formView.openUrl(JSON.parseObject(eventArgs).getString("url"));
    }

    @Override
    public void showBillForm(JSONObject jsonObject, IFormView formView) {
        formView.showForm(jsonObject.getString("formId"), jsonObject.get("pkId"));
    }
}
