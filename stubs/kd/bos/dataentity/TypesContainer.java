/*
 * Stand-in for the hosting platform: resolves a type by its fully qualified name.
 */
package kd.bos.dataentity;

public class TypesContainer {

    public static Class<?> getOrRegister(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
