/*
 * Stand-in for the hosting platform's request context: one context for the whole process, a
 * default one until the host part replaces it with set.
 */
package kd.bos.context;

public class RequestContext {

    private static volatile RequestContext current = new RequestContext("default", 1L, "user");

    private final String tenantId;
    private final long currUserId;
    private final String userName;

    public RequestContext(String tenantId, long currUserId, String userName) {
        this.tenantId = tenantId;
        this.currUserId = currUserId;
        this.userName = userName;
    }

    public static RequestContext get() {
        return current;
    }

    public static void set(RequestContext context) {
        current = context;
    }

    public String getTenantId() {
        return tenantId;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public String getUserName() {
        return userName;
    }
}
