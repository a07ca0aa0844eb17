/*
 * Keeps a shared last-in-first-out stack of PointF objects for reuse instead of allocation. obtain
 * pops one or creates one when the stack is empty, and recycle and recycleAll push points back,
 * each under a lock on the list.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collection;

final class PointFPool {

    private static final ArrayList<PointF> pool = new ArrayList<PointF>();

    public static PointF obtain() {
        synchronized (pool) {
            // Takes from the end, so removal does not shift the list. A recycled point keeps the
            // coordinates it had when it was returned, so callers of this overload must set them.
            return pool.isEmpty() ? new PointF() : pool.remove(pool.size() - 1);
        }
    }

    public static synchronized PointF obtain(final float x,
                                             final float y) {
        final PointF p;
        synchronized (pool) {
            p = obtain();
        }
        p.set(x, y);
        return p;
    }

    public static synchronized PointF obtainCopy(final PointF pp) {
        return obtain(pp.x, pp.y);
    }

    public static void recycle(final PointF p) {
        synchronized (pool) {
            pool.add(p);
        }
    }

    public static void recycleAll(final Collection<PointF> pp) {
        synchronized (pool) {
            pool.addAll(pp);
        }
    }
}
