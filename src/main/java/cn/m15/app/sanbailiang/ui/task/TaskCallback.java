package cn.m15.app.sanbailiang.ui.task;

/**
 * Result of the Load*Task classes, called on the UI thread.
 */
public interface TaskCallback {
    /**
     * result is null when the task failed; reset is the flag the task was started with.
     */
    void onTaskResult(Object result, boolean reset);
}
