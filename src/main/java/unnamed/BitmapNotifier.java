package unnamed;

import android.graphics.Bitmap;

/**
 * Main-thread callback that ImageSearchManager.searchBitmap posts once a transformed bitmap
 * exists. It records that bitmap on the manager and passes it to the listener.
 */
final class BitmapNotifier implements Runnable {
    private final ImageSearchManager manager;
    private final Bitmap bitmap;

    private BitmapNotifier(ImageSearchManager manager, Bitmap bitmap) {
        this.manager = manager;
        this.bitmap = bitmap;
    }

    public static Runnable create(ImageSearchManager manager, Bitmap bitmap) {
        return new BitmapNotifier(manager, bitmap);
    }

    @Override
    public final void run() {
        // The bitmap is kept as the current one only while the search that produced it is still
        // live, so a cancelled search does not overwrite it.
        if (manager.pendingTask != null && !manager.pendingTask.isCancelled()) {
            manager.currentBitmap = bitmap;
        }

        // The listener is read when this runs, not when it was posted.
        if (manager.listener != null) {
            manager.listener.onBitmap(bitmap);
        }
    }
}
