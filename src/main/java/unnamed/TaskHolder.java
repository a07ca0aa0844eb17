/*
 * Holds at most one card adapter. Adding replaces it, and removing clears it only when
 * ObjectUtils.same matches. When no adapter is held, getListeners returns null instead of a
 * handle.
 */
package unnamed;

final class TaskHolder implements ListenerRegistry {

  private CardAdapter task;

  @Override
  public final void addListener(final CardAdapter listener) {
    this.task = listener;
  }

  @Override
  public final void removeListener(final CardAdapter listener) {
    if (ObjectUtils.same(task, listener)) {
      task = null;
    }
  }

  @Override
  public final Releasable getListeners() {
    return task == null ? null : new TaskHandle(task);
  }
}
