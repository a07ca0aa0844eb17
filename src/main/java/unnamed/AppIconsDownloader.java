package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import ru.yandex.common.location.LocationProvider;

/**
 * Fetches the shortcut list for the current location and then downloads one PNG per entry in the
 * background.
 */
public final class AppIconsDownloader {
	final Context context;
	private final PreferencesProvider api;
	private final LocationProvider locationProvider;
	private final CallFactory loader;
	private final ExecutorService executor;

	public AppIconsDownloader(Context context, CallFactory loader, PreferencesProvider preferencesProvider, LocationProvider locationProvider, ExecutorService executorService) {
		this.context = context.getApplicationContext();
		this.api = preferencesProvider;
		this.locationProvider = locationProvider;
		this.loader = loader;
		this.executor = executorService;
	}

	/**
	 * Returns true only for a fresh, changed result. A not-modified reply, a null reply or an
	 * IOException returns false without writing the cache.
	 */
	public final boolean downloadIcons() {
		Logger.trace();
		final CellWifiInfo location = this.locationProvider.getLocation();
		final IconSettings iconSettings = new IconSettings();
		iconSettings.label = location.buildQueryString();
		final PreferencesProvider api = this.api;
		final int version2 = iconSettings.version;
		final String label2 = iconSettings.label;
		final AccountInfoRequest request = new AccountInfoRequest(api, version2, label2);
		RequestCall call = loader.createCall(request);
		try {
			Object obj = call.execute();
			final ShortcutsResult shortcutsResult = (ShortcutsResult) obj;
			if (shortcutsResult != null && !shortcutsResult.notModified) {
				for (final Map.Entry<String, AppComponentInfo> info : shortcutsResult.shortcutsByPackage.entrySet()) {
					final AppComponentInfo value = info.getValue();
					final String source = value.source;
					Object[] args = new Object[2];
					args[0] = source;
					Context context = this.context;
					String densityName = null;
					DisplayMetrics metrics = new DisplayMetrics();
					((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
					// Densities 480 and 640 share xhdpi, and any unlisted density falls back to
					// hdpi. For example, source "abc" at 320 dpi gives "abc_xhdpi.png".
					switch (metrics.densityDpi) {
						case DisplayMetrics.DENSITY_LOW:
							densityName = "ldpi";
							break;
						case DisplayMetrics.DENSITY_MEDIUM:
							densityName = "mdpi";
							break;
						case DisplayMetrics.DENSITY_HIGH:
							densityName = "hdpi";
							break;
						case DisplayMetrics.DENSITY_XHIGH:
						case DisplayMetrics.DENSITY_XXHIGH:
						case DisplayMetrics.DENSITY_XXXHIGH:
							densityName = "xhdpi";
							break;
						default:
							densityName = "hdpi";
							break;
					}
					args[1] = densityName;
					final String label = String.format("%s_%s.png", args);
					final String category = value.category;
					final ImageBytesRequest imageRequest = new ImageBytesRequest(label);
					final RequestCall call2 = this.loader.createCall(imageRequest);
					// Downloads run asynchronously, so true can be returned before any icon is
					// stored.
					this.executor.execute(new AppIconsDownloader$1(this, call2, category, label));
				}
				// The raw response is cached after the downloads are queued, not after they
				// finish.
				AppListManager.getInstance(this.context).writeCache(shortcutsResult.rawResponse);
				return true;
			}
		} catch (IOException e) {
		}
		return false;
	}
}
