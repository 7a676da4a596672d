/*
 * Stand-in for the hosting platform's tenant properties: every tenant reads the JVM's system
 * properties.
 */
package kd.bos.session;

public class SystemPropertyUtils {

    public static int getInteger(String tenantId, String key, int defaultValue) {
        return Integer.getInteger(key, defaultValue);
    }
}
