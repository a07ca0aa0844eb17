/*
 * Sends statistics events through StatSender, each tagged with the experiment id, install UUID and
 * screen size, and formats device details. Every helper goes through sendEvent with always set to
 * false, so it sends only while ExperimentFlags reports counters as enabled.
 */
package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

@SuppressWarnings("StringConcatenationMissingWhitespace")
public final class Prefs {

    public static void sendEvent(Context context, String type, boolean always, Param... params) {
        // always bypasses the counters flag; ExperimentUuid.getUuid() is null until
        // loadOrCreateUuid has run.
        if (ExperimentFlags.isEnableCounters(context) || always) {
            StatSender.send(ExperimentFlags.getExperimentId(context),
                    ExperimentUuid.getUuid(),
                    getScreenSize(context),
                    type, params);
        }
    }

	public static String getScreenSize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point point = new Point();
		display.getSize(point);
		// Width and height of the default display joined by an x, for example "1080x1920".
		return point.x + "x" + point.y;
	}

	/** Maker, model and screen size, e.g. "Google Pixel 1080x1920". */
	public static String getHardwareInfo(Context context) {
		return Build.MANUFACTURER + " " + Build.MODEL + " " + getScreenSize(context);
	}

	public static void sendSiteEvent(Context context, String url) {
		// Only this URL is URL-encoded, through QuerySegment; the tab events below pass theirs raw
		// as a Param.
		sendEvent(context, "event.site", false, QuerySegment.of("url", url));
	}

	public static void sendNewTabEvent(Context context, String url) {
		sendEvent(context, "event.back", false, new Param("newTab", url));
	}

	public static void sendSameTabEvent(Context context, String url) {
		sendEvent(context, "event.back", false, new Param("sameTab", url));
	}

	public static void sendStocksEvent(Context context) {
		// The remaining events carry no parameters.
		sendEvent(context, "event.morda.stocks", false);
	}

	public static void sendMapEvent(Context context) {
		sendEvent(context, "event.morda.map", false);
	}

	public static void sendTvEvent(Context context) {
		sendEvent(context, "event.morda.tv", false);
	}

	public static void sendAfishaEvent(Context context) {
		sendEvent(context, "event.morda.afisha", false);
	}
}
