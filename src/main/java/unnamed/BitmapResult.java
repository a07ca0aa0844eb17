/*
 * Pairs a decoded bitmap with a code for the source it was loaded from.
 */
package unnamed;

import android.graphics.Bitmap;

public final class BitmapResult {
    final Bitmap bitmap;
    final int loadedFrom;

    public BitmapResult(Bitmap bitmap, int loadedFrom) {
        this.bitmap = bitmap;
        this.loadedFrom = loadedFrom;
    }
}
