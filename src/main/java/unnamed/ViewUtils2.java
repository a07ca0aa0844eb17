/*
 * Static view helpers: a click debouncer, decor-view setup for drawing under the system bars, and
 * two display size queries. wrapClickListener and applyInsets are plain aliases of debounce and
 * setupDecorView.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.View;
import android.view.WindowManager;

/**
 * View helpers of the home screen: click debouncing, window and screen sizes and laying the
 * window out behind the system bars.
 */
public final class ViewUtils2 {
    /** Clicks closer together than this are taken as one. */
    private static final long DEBOUNCE_MILLIS = 500;

    private ViewUtils2() {
    }

    public static View.OnClickListener wrapClickListener(final View.OnClickListener listener) {
        return debounce(listener);
    }

    /** Passes a click on only when the previous one passed on is DEBOUNCE_MILLIS old. */
    public static View.OnClickListener debounce(final View.OnClickListener listener) {
        return new View.OnClickListener() {
            // Starting at minus the window lets the first click pass even when elapsedRealtime is
            // still under 500. Each wrapper has its own lastClick, so two wrapped listeners
            // debounce separately.
            private long lastClick = -DEBOUNCE_MILLIS;

            @Override
            public void onClick(final View v) {
                final long now = SystemClock.elapsedRealtime();
                // A dropped click does not move lastClick. With clicks at 0, 300 and 600 ms, the
                // one at 0 passes, 300 is dropped since 300 is under 500, and 600 passes.
                if (now - lastClick >= DEBOUNCE_MILLIS) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        };
    }

    /** Lays the window out behind the status bar; the listener, if any, receives the insets. */
    public static void setupDecorView(final View decorView, final View.OnApplyWindowInsetsListener listener) {
        // The new flags are OR-ed into the existing ones rather than replacing them. LAYOUT_STABLE
        // keeps the insets steady while bars show or hide, and LAYOUT_FULLSCREEN lets content run
        // under the status bar.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // A null listener leaves any listener set earlier in place.
        if (listener != null) {
            decorView.setOnApplyWindowInsetsListener(listener);
        }
    }

    public static void applyInsets(final View decorView, final View.OnApplyWindowInsetsListener listener) {
        setupDecorView(decorView, listener);
    }

    /** The display size less the system decorations. */
    public static Point getDisplaySize(final Context context) {
        final Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size;
    }

    /** The full screen size, system decorations included. */
    public static Point getScreenSize(final Context context) {
        final Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size;
    }
}
