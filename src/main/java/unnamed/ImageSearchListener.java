/*
 * Callbacks for image search; the manager posts each one through its main-thread Handler.
 */
package unnamed;

import android.graphics.Bitmap;

public interface ImageSearchListener {
    void onResult(ImageSearchResult result);

    void onError(boolean fullError);

    void onBitmap(Bitmap bitmap);
}
