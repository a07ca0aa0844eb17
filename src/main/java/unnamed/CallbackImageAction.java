/*
 * Image action with no view target that reports to an ImageCallback: a load with a URI goes to
 * onSuccess, while a load without a URI or a failure calls onStart. Cancelling drops the callback,
 * so results arriving afterwards are ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

final class CallbackImageAction extends NetImageAction<Void> {
    private ImageCallback callback;

    CallbackImageAction(ImageLoaderImpl loader, RequestData netImage, String key, ImageCallback callback) {
        // Passes a null target, so NetImageAction creates no weak reference and getTarget returns
        // null.
        super(loader, null, netImage, key);
        this.callback = callback;
    }

    @Override
    public final void onLoaded(Bitmap bitmap, Uri imageUri, int loadedFrom) {
        if (this.callback != null) {
            if (imageUri != null) {
                this.callback.onSuccess(imageUri, bitmap);
            } else {
                this.callback.onStart();
            }
        }

    }

    @Override
    public final void onLoadFailed() {
        if (this.callback != null) {
            this.callback.onStart();
        }

    }

    @Override
    final void cancel() {
        super.cancel();
        this.callback = null;
    }
}
