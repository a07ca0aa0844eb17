/*
 * Image-load callback for the bar's weather icon. On success it posts, to the main thread, a
 * runnable that saves the image URI and asks the notification to refresh; start is ignored.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

final class NotificationImageListener implements ImageCallback {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    final Context appContext;

    public NotificationImageListener(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onSuccess(Uri uri, Bitmap bitmap) {
        this.mainHandler.post(NotificationImageRunnable.create(this, uri));
    }
}
