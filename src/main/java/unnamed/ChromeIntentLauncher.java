/*
 * Builds a link that wraps a redirect intent for BrowserActivity together with the device's
 * tracking and advertising ids, then asks the Chrome package to open it. The launch happens only
 * when the network is up, several preference flags line up and the last sync is at least seven
 * days old. The advertising info must also be complete, and the installed Chrome version must pass
 * isChromeCompatible. A successful start sets auto-update to true in the preferences.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.annotation.NonNull;

import ru.yandex.searchplugin.browser.BrowserActivity;

public final class ChromeIntentLauncher {
    private static final Uri searchAppUri = Uri.parse("https://portal.example/searchapp/jl");

    /**
     * Tries to open the given url in Chrome through the search app link.
     * @param context context
     * @param actionUrl Url to open
     * @return true in case we successfully opened Chrome
     */
    public static boolean tryOpenInChrome(@NonNull final Context context, @NonNull final Uri actionUrl) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            return false;
        }

        // Stays false on every path that does not reach a successful launch, and a successful
        // launch is the only way the method returns true.
        boolean success = false;

        final AppComponent appComponent = SearchComponents.getSearchComponent(context);
        final AppPreferences appPreferences = appComponent.getAppPreferences();

        if (appPreferences.isDebugMode() && appPreferences.isLocationEnabled()) {
            if (appPreferences.isNotificationsEnabled()) {
                // With notifications enabled, this branch only changes the cache and locale
                // settings and returns false.
                appPreferences.setCacheEnabled(false);
                LoggerRegistry.getStatLogger().setLocaleEnabled(false);
            } else {
                StubFeature.isEnabled();
                // 604800000 ms is seven days
                if (System.currentTimeMillis() - appComponent.getAppPreferences().getLastSyncTime() >= 604800000L) {
                    final AdvertisingInfo advertisingInfo = appComponent.getClientParams().getInfoNow();
                    if (advertisingInfo != null && advertisingInfo.isValid() && advertisingInfo.advertisingId != null && advertisingInfo.trackingId != null) {
                        final String trackingId = advertisingInfo.trackingId;
                        final String advertisingId = advertisingInfo.advertisingId;
                        final Intent intent = BrowserActivity.createRedirectIntent(context, actionUrl);
                        // The redirect intent is serialised with URI_INTENT_SCHEME into the 'url'
                        // query parameter, so the ids and the intent travel in one link.
                        intent.setData(Uri.parse("ya-search-browser:"));

                        final Uri searchAppLink = searchAppUri.buildUpon()
                                .appendQueryParameter("url", intent.toUri(Intent.URI_INTENT_SCHEME))
                                .appendQueryParameter("did", trackingId)
                                .appendQueryParameter("uuid", advertisingId)
                                .build();
                        if (isChromeCompatible(context)) {
                            final Intent linkIntent = new Intent(Intent.ACTION_VIEW, searchAppLink);
                            // NO_HISTORY, NEW_TASK and CLEAR_TASK start the link in a fresh task
                            // that leaves no history entry; NEW_TASK also allows starting from a
                            // context that is not an activity.
                            linkIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                    | Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            linkIntent.setPackage("com.android.chrome");
                            success = BrowserIntents.startIfResolvable(context, linkIntent);
                        }

                        if (success) {
                            appPreferences.setAutoUpdate(true);
                        }
                    }
                }
            }
        }

        return success;
    }

    private static boolean isChromeCompatible(@NonNull final Context context) {
        try {
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.android.chrome", PackageManager.GET_META_DATA);
            if (packageInfo != null && packageInfo.versionName != null) {
                // Only the first dot-separated part counts: '53.0.2785.124' gives 53 and true,
                // '40.0' gives false, and 37 through 46 are all rejected.
                final String[] versionParts = packageInfo.versionName.split("\\.");
                if (versionParts.length != 0) {
                    final int majorVersion = Integer.parseInt(versionParts[0]);
                    return majorVersion > 46 || majorVersion < 37;
                }
            }
        } catch (final PackageManager.NameNotFoundException | NumberFormatException ignored) {
        }
        return false;
    }
}
