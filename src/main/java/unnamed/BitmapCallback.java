/*
 * Receives the bitmap produced by an asynchronous render once it completes.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onRendered(Bitmap bitmap);
}
