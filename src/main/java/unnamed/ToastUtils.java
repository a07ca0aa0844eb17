/*
 * Static helper; it must run on a thread with a Looper, such as the main thread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a short toast with a string resource.
 */
public final class ToastUtils {
    private ToastUtils() { }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
