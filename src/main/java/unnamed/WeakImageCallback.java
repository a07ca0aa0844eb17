/*
 * Image-load callback that holds its ImageView weakly. On success it removes the view's
 * placeholder background, unless the view has already been collected. Start notifications are
 * ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewCompat;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

final class WeakImageCallback implements ImageCallback {
    private final WeakReference<ImageView> imageViewRef;

    public WeakImageCallback(ImageView imageView) {
        this.imageViewRef = new WeakReference<>(imageView);
    }

    @Override
    public void onSuccess(Uri uri, Bitmap bitmap) {
        ImageView imageView = imageViewRef.get();
        if (imageView != null) {
            ViewCompat.setBackground(imageView, null);
        }
    }

    @Override
    public void onStart() {
    }
}
