/*
 * Shared by all secondary fetches of one ImagePreloader. Each onSuccess or onStart call counts one
 * request down, and the call that reaches zero finishes loading if the primary group is done as
 * well.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

final class SecondaryPreloadCallback implements ImageCallback {
    private final ImagePreloader preloader;

    public SecondaryPreloadCallback(final ImagePreloader preloader) {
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
        if (preloader.pendingSecondaryCount.decrementAndGet() == 0) {
            // If primaries are still pending, the last primary countdown reports the finish
            // instead.
            preloader.notifyIfPrimaryDone();
        }
    }
}
