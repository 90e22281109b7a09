/*
 * Global mutable task state, in which state starts at -1 and lastUpdate at 0.
 */
package app.speedtest.task;

public class TaskState {
    public static long lastUpdate;
    public static int state;

    static {
        state = -1;
    }
}
