/*
 * Delivers a loaded bitmap or a failure to one ImageView; when getTarget gives null, both paths do
 * nothing, and the callback is not called either.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * An image load into a view: the bitmap fades in over what the view showed, a failure shows the
 * error drawable, and the callback, if any, hears of both.
 */
final class ImageViewAction extends NetImageAction<ImageView> {
    private final Drawable errorDrawable;
    /**
     * Not final because cancel clears it.
     */
    private ImageCallback callback;

    ImageViewAction(ImageLoaderImpl loader, ImageView target, RequestData data, String key, Drawable errorDrawable, ImageCallback callback) {
        super(loader, target, data, key);
        this.errorDrawable = errorDrawable;
        this.callback = callback;
    }

    @Override
    protected void onLoaded(Bitmap bitmap, Uri disk, int loadedFrom) {
        ImageView target = getTarget();
        if (target == null) {
            return;
        }
        CrossFadeDrawable.setBitmapWithFade(target, bitmap, false, loadedFrom);
        if (callback != null) {
            callback.onSuccess(disk, bitmap);
        }
    }

    @Override
    protected void onLoadFailed() {
        ImageView target = getTarget();
        if (target == null) {
            return;
        }
        if (errorDrawable != null) {
            // Without an error drawable, the view keeps whatever it showed.
            CrossFadeDrawable.setDrawableAndStart(target, errorDrawable);
        }
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    void cancel() {
        super.cancel();
        // Once cancelled, the callback is dropped, so a result arriving afterwards cannot reach
        // it.
        callback = null;
    }
}
