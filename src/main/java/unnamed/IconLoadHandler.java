/*
 * Finishes icon loads on the list's background thread. handleMessage reads the icon for the
 * holder's current name from the shared cache and posts an ApplyIconTask to that row's ImageView.
 * The task shows or hides the icon on the view's thread and then notifies the listener so the list
 * redraws.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class IconLoadHandler extends Handler {

    private IconCache cache;
    final ImageLoadListener listener;

    IconLoadHandler(final Looper looper, final IconCache cache, final ImageLoadListener listener, byte b) {
        this(looper, cache, listener);
    }

    private IconLoadHandler(final Looper looper, final IconCache cache, final ImageLoadListener listener) {
        super(looper);
        this.cache = cache;
        this.listener = listener;
    }

    @Override
    public final void handleMessage(final Message msg) {
        // Each message's obj must be a WeakReference to an IconViewHolder; a collected holder
        // means the row is gone, and the message is dropped.
        final IconViewHolder holder = ((WeakReference<IconViewHolder>) msg.obj).get();
        if (holder != null) {
            final Drawable drawable = cache.getIcon(holder.iconName);
            // Only a weak reference to the view travels with the task, so a detached view can
            // still be collected.
            final WeakReference reference = new WeakReference<ImageView>(holder.icon);
            holder.icon.post(new ApplyIconTask(this, reference, drawable));
        }
    }

    static final class ApplyIconTask implements Runnable {
        final IconLoadHandler owner;
        final WeakReference reference;
        final Drawable drawable;

        ApplyIconTask(IconLoadHandler handler, WeakReference reference, Drawable drawable) {
            owner = handler;
            this.reference = reference;
            this.drawable = drawable;
        }

        @Override
        public final void run() {
            final ImageView holderRef = (ImageView) reference.get();
            if (holderRef != null) {
                if (drawable != null) {
                    holderRef.setVisibility(View.VISIBLE);
                    holderRef.setImageDrawable(drawable);
                }
                else {
                    holderRef.setVisibility(View.INVISIBLE);
                    holderRef.setImageDrawable(null);
                }
                owner.listener.onDataChanged();
            }
        }
    }
}
