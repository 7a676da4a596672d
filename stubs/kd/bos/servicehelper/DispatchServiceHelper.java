/*
 * Stand-in for the hosting platform's service dispatch: calls the named method on the stand-in
 * service registered under cloud, app and service name.
 */
package kd.bos.servicehelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import kd.bos.ai.AgentRunService;
import kd.bos.ai.AiccService;

public class DispatchServiceHelper {

    private static final Map<String, Object> SERVICES = new HashMap<>();

    static {
        SERVICES.put("ai/aicc/AiccService", new AiccService());
        SERVICES.put("ai/gai/AgentRunService", new AgentRunService());
    }

    public static Object invokeBizService(String cloud, String app, String service, String method, Object... args) {
        Object target = SERVICES.get(cloud + "/" + app + "/" + service);
        if (target == null) {
            throw new IllegalArgumentException("No service " + cloud + "/" + app + "/" + service);
        }
        for (Method m : target.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                try {
                    return m.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new IllegalArgumentException("No method " + method + " on " + service);
    }
}
