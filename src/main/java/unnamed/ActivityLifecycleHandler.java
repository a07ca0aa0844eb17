/*
 * Application-wide activity lifecycle listener. It pauses and resumes WebView timers, starts and
 * stops analytics tracking, reports session pause and resume, and sends the user back to the main
 * screen after a long absence. Pause and stop record the activity in SessionTracker. The next
 * start compares that record against the timeout and the activity's component name, then clears
 * it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import ru.yandex.searchplugin.MainActivity;

public final class ActivityLifecycleHandler extends ActivityCallbacksAdapter {
    private final WebViewSource webViewHolder;
    private final SessionTracker redirectTracker;

    public ActivityLifecycleHandler(
            WebViewSource webViewHolder, AppPreferences settings) {
        this.webViewHolder = webViewHolder;
        redirectTracker = new SessionTracker(settings);
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        SessionTracker redirectTracker = this.redirectTracker;
        // Return to the main screen when the same activity comes back after a long pause
        if (redirectTracker.pausedAt != -1L
                && System.currentTimeMillis() - redirectTracker.pausedAt > SessionTracker.RESTART_TIMEOUT
                && TextUtils.equals(redirectTracker.pausedActivityName, activity.getComponentName().toString())) {
            activity.startActivity(MainActivity.createMordaScrollIntent(activity, null));
        }
        // -1 is the "no recorded pause" sentinel. Clearing it means a later start with no new
        // pause or stop never triggers the redirect.
        if (redirectTracker.pausedAt != -1L) {
            redirectTracker.setPausedAt(-1L);
        }
        LoggerRegistry.getLifecycleListener().onSessionResume();
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Analytics.startActivityTracking(activity);
        WebViewSource webViewHolder = this.webViewHolder;
        // The holder may not have a WebView yet, so timers are touched only when one exists.
        if (webViewHolder.webView != null) {
            webViewHolder.webView.resumeTimers();
        }
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        redirectTracker.savePausedActivity(activity);
        Analytics.stopActivityTracking(activity);
        WebViewSource webViewHolder = this.webViewHolder;
        if (webViewHolder.webView != null) {
            webViewHolder.webView.pauseTimers();
        }
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        redirectTracker.savePausedActivity(activity);
        LoggerRegistry.getLifecycleListener().onSessionPause();
    }
}
