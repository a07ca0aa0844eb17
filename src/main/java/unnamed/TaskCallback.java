/*
 * Single callback, onTaskDone, called when a task is finished.
 */
package unnamed;

public interface TaskCallback {
    void onTaskDone();
}
