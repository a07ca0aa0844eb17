/*
 * Refreshes downloadable app icons. downloadIcons sends one metadata request built from the
 * location query string and the settings version. For each entry of a modified result, it queues
 * an image request on the executor, then writes the raw response to the AppListManager cache and
 * returns true once the tasks are handed over. Each task saves the image bytes in the app's files
 * directory under a name built from the entry's category. A null result, a not-modified result or
 * an IOException from the metadata call returns false.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import ru.yandex.common.location.LocationProvider;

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
					// Maps screen density to the image suffix: source "abc" on a 480 dpi screen
					// (DENSITY_XXHIGH) gives "abc_xhdpi.png", and a density not listed, such as
					// 213, falls back to hdpi.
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
					this.executor.execute(new IconDownloadTask(this, call2, category, label));
				}
				// Runs right after the tasks are queued, so the cache can be written before any
				// icon file exists.
				AppListManager.getInstance(this.context).writeCache(shortcutsResult.rawResponse);
				return true;
			}
		} catch (IOException e) {
		}
		return false;
	}

	static final class IconDownloadTask implements Runnable {
	    final AppIconsDownloader owner;
	    final RequestCall imageRequest;
	    final String iconUrl;
	    final String fileName;

	    /**
	     * iconUrl receives the entry's category, which names the saved file, while label is the
	     * requested image name.
	     */
	    IconDownloadTask(AppIconsDownloader downloader, RequestCall call, String iconUrl, String label) {
	        owner = downloader;
	        imageRequest = call;
	        this.iconUrl = iconUrl;
	        fileName = label;
	    }

	    @Override
	    public final void run() {
	        try {
	            final Object execute = imageRequest.execute();
	            // A null response or one without bytes leaves any existing file as it is.
	            if (execute != null && ((ImageBytes) execute).hasBytes()) {
	                final AppIconCache instance = AppIconCache.getInstance(owner.context);
	                final String s = iconUrl;
	                final byte[] bytes = ((ImageBytes) execute).bytes;
	                // Category "maps", for example, is saved as "__app-icon-maps".
	                final String s2 = String.format("__app-icon-%s", s);
	                FileOutputStream os = null;
	                FileOutputStream outputStream = null;
	                try {
	                    File dir = instance.context.getFilesDir();
	                    File file = new File(dir, s2);
	                    // Writes only when the canonical target lies inside the files directory; a
	                    // category that resolves elsewhere, such as one containing "../", returns
	                    // without writing.
	                    if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
	                        return;
	                    }
	                    // FileOutputStream truncates an existing file, so a new download replaces
	                    // the old icon.
	                    outputStream = new FileOutputStream(file);
	                    os = outputStream;
	                    os.write(bytes);
	                } catch (IOException e) {
	                } finally {
	                    // Closes the stream even when the write fails; an IOException while
	                    // writing is dropped.
	                    IoUtils.closeQuietly(outputStream);
	                }
	            }
	        }
	        catch (IOException ex2) {
	            new StringBuilder("Error occurred wile loading image: ").append(fileName);
	        }
	    }
	}
}
