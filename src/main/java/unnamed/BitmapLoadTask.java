/*
 * Loads the startup bitmap off the main thread and shows it in an image view. run() asks
 * StartupProgress for the bitmap on the calling thread, then posts setImageBitmap to the main
 * looper, because views may only be changed there.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class BitmapLoadTask implements Runnable {
    private final StartupProgress progress;
    /**
     * Weak, so a queued task does not keep a destroyed view alive; if the view is gone by then,
     * the update is skipped.
     */
    private final WeakReference<ImageView> viewRef;

    public BitmapLoadTask(final StartupProgress progress, final ImageView view) {
        this.progress = progress;
        viewRef = new WeakReference<ImageView>(view);
    }

    @Override
    public final void run() {
        final Bitmap bitmap = progress.getBitmap();
        if (bitmap != null) {
            final ImageView view = viewRef.get();
            if (view != null) {
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        }
    }
}
