/*
 * Loads a bitmap from a StartupProgress on the calling thread and shows it in an ImageView on the
 * main thread. The view is held only weakly, so this task does not keep a discarded view alive.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public final class ImageViewLoader implements Runnable {
    private final StartupProgress bitmapSource;
    private final WeakReference<ImageView> imageViewRef;

    public ImageViewLoader(StartupProgress bitmapSource, ImageView imageView) {
        this.bitmapSource = bitmapSource;
        imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    public final void run() {
        // getBitmap runs on whatever thread runs this task; a null bitmap ends the task without
        // touching the view.
        Bitmap bitmap = bitmapSource.getBitmap();
        if (bitmap != null) {
            final Bitmap bm = bitmap;
            // The view is resolved once here; the posted runnable then holds it strongly until it
            // runs on the main looper.
            final ImageView view = imageViewRef.get();
            if (view != null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        view.setImageBitmap(bm);
                    }
                });
            }
        }
    }
}
