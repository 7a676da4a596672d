/*
 * Stand-in for the platform's agent run chain, which runs the assistants outside this SDK: it
 * starts, stops and resumes runs and keeps each run's state ("running", "stopped" or
 * "resumed:" and the card action), nothing more.
 */
package kd.bos.ai;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AgentRunService {

    private final Map<String, String> states = new ConcurrentHashMap<>();

    /**
     * Starts a run of the assistant for the chat session's input and answers its new trace id.
     */
    public String start(String chatSessionId, long assistantId, String input, Map<String, String> params) {
        String traceId = UUID.randomUUID().toString();
        states.put(traceId, "running");
        return traceId;
    }

    public void stop(String traceId) {
        states.replace(traceId, "stopped");
    }

    public void resume(String traceId, String actionId) {
        states.replace(traceId, "resumed:" + actionId);
    }

    public String getState(String traceId) {
        return states.get(traceId);
    }
}
