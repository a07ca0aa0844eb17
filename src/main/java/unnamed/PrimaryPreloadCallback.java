/*
 * Shared by all primary fetches of one ImagePreloader. Each onSuccess or onStart call counts one
 * request down, and the call that brings the count to zero reports the primary group finished.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

final class PrimaryPreloadCallback implements ImageCallback {
    private final ImagePreloader preloader;

    public PrimaryPreloadCallback(final ImagePreloader preloader) {
        this.preloader = preloader;
    }

    @Override
    public final void onSuccess(final Uri uri, final Bitmap bitmap) {
        countDown();
    }

    @Override
    public final void onStart() {
        countDown();
    }

    private void countDown() {
        // decrementAndGet is atomic, so exactly one caller sees the step to zero.
        if (preloader.pendingPrimaryCount.decrementAndGet() == 0) {
            preloader.onPrimaryFinished();
        }
    }
}
