/*
 * Turns the file chooser's activity result into the Uri array that the WebView's file callback
 * expects.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
final class ValueCallbackResultHandler extends ActivityResultHandler {
    private final ValueCallback<Uri[]> callback;

    public ValueCallbackResultHandler(final ValueCallback<Uri[]> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(final int resultCode, final Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            final ClipData clipData = data.getClipData();
            // A single pick arrives as getData with no ClipData. A multi pick lists its items in
            // ClipData, so three files give an array of three URIs in the chooser's order.
            if (clipData == null) {
                callback.onReceiveValue(new Uri[]{data.getData()});
            } else {
                final Uri[] resultUris = new Uri[clipData.getItemCount()];
                for (int i = 0; i < resultUris.length; i++) {
                    resultUris[i] = clipData.getItemAt(i).getUri();
                }
                callback.onReceiveValue(resultUris);
            }
        } else {
            // A cancelled result or a missing intent answers null, which ends the chooser with no
            // file.
            callback.onReceiveValue(null);
        }
    }
}
