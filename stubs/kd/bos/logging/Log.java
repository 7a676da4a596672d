/*
 * Stand-in for the hosting platform's logger.
 */
package kd.bos.logging;

public interface Log {

    /**
     * Each {} in the message is replaced by the next argument.
     */
    void info(String message, Object... args);
}
