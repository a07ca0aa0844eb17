/*
 * Exposes the host fragment manager's dirty flag: isDirty reads it through the manager, and
 * disableDirty clears the field directly.
 */
package unnamed;

public final class FeedItemHelper {
  final ActivityHost<?> host;

  FeedItemHelper(ActivityHost<?> host) {
    this.host = host;
  }

  public final void disableDirty() {
    host.fragmentManager.dirty = false;
  }

  public final boolean isDirty() {
    return host.fragmentManager.isDirty();
  }
}
