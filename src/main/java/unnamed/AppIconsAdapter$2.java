package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs on the background thread: it loads the icon, caches it, and then queues a message back to
 * the same handler.
 */
final class AppIconsAdapter$2 implements Runnable {
    final AppIconsAdapter owner;
    final String iconName;
    final WeakReference reference;

    AppIconsAdapter$2(AppIconsAdapter outer, String iconName, WeakReference reference) {
        owner = outer;
        this.iconName = iconName;
        this.reference = reference;
    }

    @Override
    public final void run() {
        final Drawable drawable = owner.iconStorage.getAppIcon(ComponentKey.unflatten(iconName));
        if (drawable != null) {
            // Failed loads are not cached, so the row will retry the next time it is bound.
            owner.dialog.imageCache.putIcon(iconName, drawable);
        }
        final Message message = owner.handler.obtainMessage();
        message.obj = reference;
        // The message is sent even when loading fails, so the row still gets a final state.
        owner.handler.sendMessage(message);
    }
}
