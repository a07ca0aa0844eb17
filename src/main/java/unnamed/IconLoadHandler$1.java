package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * Runs on the UI thread through View.post and applies the drawable or hides the icon.
 */
final class IconLoadHandler$1 implements Runnable {
    final IconLoadHandler owner;
    final WeakReference reference;
    final Drawable drawable;

    IconLoadHandler$1(IconLoadHandler handler, WeakReference reference, Drawable drawable) {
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
            // Notifies the adapter even on a miss, which causes rows to be bound again.
            owner.listener.onDataChanged();
        }
    }
}
