/*
 * Weak reference to an image action's target that also holds the action, so whoever reads the
 * reference queue can get back to it.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

final class ActionReference<M> extends WeakReference<M> {
    final NetImageAction action;

    public ActionReference(NetImageAction action, M target, ReferenceQueue<? super M> q) {
        super(target, q);
        this.action = action;
    }
}
