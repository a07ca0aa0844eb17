/*
 * Callback run when a load begins and when it succeeds.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

public interface ImageCallback {
    void onStart();

    void onSuccess(Uri localUri, Bitmap bitmap);
}
