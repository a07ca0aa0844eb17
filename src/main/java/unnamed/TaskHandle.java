/*
 * Releasing the handle destroys the card adapter it wraps.
 */
package unnamed;

final class TaskHandle implements Releasable {
  private final CardAdapter task;

  public TaskHandle(final CardAdapter mutableTask) {
    this.task = mutableTask;
  }

  @Override
  public final void release() {
    task.destroy();
  }
}
