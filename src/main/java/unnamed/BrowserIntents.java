/*
 * Builds and launches intents for opening links, starting or installing other apps, sending
 * support mail and recognizing widget launches. Link opening goes through openUrlOrMorda, which
 * chooses a tab broadcast, a preferred external browser or the in-app browser. Most launches end
 * in startIfResolvable, which checks that some activity matches and adds FLAG_ACTIVITY_NEW_TASK.
 * Widget intents carry an appwidget URI whose first path segment is the size and whose voice query
 * marks voice launches; createWidgetPendingIntent writes that format and the widget getters read
 * it back.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.yandex.android.websearch.QueryArgs;

import java.util.ArrayList;
import java.util.List;

import ru.yandex.searchplugin.MainActivity;
import ru.yandex.searchplugin.browser.BrowserActivity;
import ru.yandex.searchplugin.browser.YellowSkinActivity;
import ru.yandex.searchplugin.browser.YellowSkinStyle;
import ru.yandex.searchplugin.morda.MordaTabActivity;

public final class BrowserIntents {

    public static void openInYellowSkin(Context context, String url, YellowSkinStyle style) {
        new StringBuilder("opening link in yellow skin browser + custom style, link: ").append(url).append(", style: ").append(style);
        if (TextUtils.isEmpty(url)) {

        }
        startIfResolvable(context, YellowSkinActivity.createIntent(context, BrowserIntents.toUri(url), style));
    }

    /**
     * Precedence: active Morda tabs first (when one is started to take the link), then the Yandex
     * Browser setting, then the built-in browser.
     */
    public static boolean openUrlOrMorda(Context context, String url, boolean isExternal) {
        // The tab route counts only when the flag is on and sendBroadcast reports that a local
        // receiver took the intent; otherwise control falls through to the browser routes.
        if (ExperimentFlags.isEnableTabs(context, true)
                && LocalBroadcastManager.getInstance(context).sendBroadcast(MordaTabActivity.buildOpenActivityIntent(url))) {
            return true;
        } else if (SearchComponents.getSearchComponent(context).getAppPreferences().isOpenLinksInYandexBrowser()) {
            // Here the result can be false, when no activity matched the VIEW intent.
            return openInYandexBrowser(context, url);
        } else {
            // This route always reports true, because openInBrowser returns nothing about whether
            // its launch resolved.
            openInBrowser(context, url, isExternal);
            return true;
        }
    }

    /**
     * If the system's default handler for the VIEW intent is one of the two browser packages named
     * below, the intent is started unchanged. Otherwise it is pinned to the first of them that is
     * installed. With neither installed, it stays unpinned, so any handler may take it.
     */
    public static boolean openInYandexBrowser(Context context, String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(toUri(url));

        PackageManager packageManager = context.getPackageManager();
        // A null result or a missing activityInfo leaves defaultPackage null, which leads to the
        // pinning branch.
        ResolveInfo matchingActivity = packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        String defaultPackage = null;
        if (matchingActivity != null && matchingActivity.activityInfo != null) {
            defaultPackage = matchingActivity.activityInfo.packageName;
        }

        if ("com.yandex.browser".equals(defaultPackage) || "com.yandex.browser.beta".equals(defaultPackage)) {

            return startIfResolvable(context, intent);
        } else {
            String browserName = null;

            // The release package is checked before beta, so with both installed the release one
            // is chosen.
            if (isPackageInstalled(context, "com.yandex.browser")) {
                browserName = "com.yandex.browser";
            } else if (isPackageInstalled(context, "com.yandex.browser.beta")) {
                browserName = "com.yandex.browser.beta";
            }

            if (browserName != null) {
                intent.setPackage(browserName);
            }
            return startIfResolvable(context, intent);
        }
    }

    /**
     * An external link first gets a chance to open in a matching app. Internal links, and external
     * ones no app claims, go to BrowserActivity; short-circuiting means tryOpenInApp runs only for
     * external links.
     */
    public static void openInBrowser(Context context, String url, boolean isExternal) {
        if (TextUtils.isEmpty(url)) {

        }
        Uri uri = toUri(url);
        if (!isExternal || !ExternalLinks.tryOpenInApp(context, uri)) {
            startIfResolvable(context, BrowserActivity.createIntent(context, uri));
        }
    }

    private static Uri toUri(String url) {
        return Uri.parse(url.startsWith("http://") || url.startsWith("https://") ? url : "http://" + url);
    }

    /**
     * Counts only resolved filters that declare at least one data authority or path, which skips
     * handlers matching by scheme alone. With one such activity its package is returned; with
     * several, the first one marked isDefault; otherwise the result is null.
     */
    public static String resolveBrowserPackage(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();

        // GET_RESOLVED_FILTER fills ResolveInfo.filter, which the loop reads; entries without a
        // filter are skipped.
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);

        List<ResolveInfo> browserActivities = null;

        if (!CollectionUtils.isEmpty(resolveInfos)) {
            browserActivities = new ArrayList<>(resolveInfos.size());

            for (ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.filter == null) continue;
                if (resolveInfo.filter.countDataAuthorities() != 0 || resolveInfo.filter.countDataPaths() != 0) {
                    browserActivities.add(resolveInfo);
                }
            }
        }

        if (!CollectionUtils.isEmpty(browserActivities)) {
            if (browserActivities.size() == 1) {
                return browserActivities.get(0).activityInfo != null ? browserActivities.get(0).activityInfo.packageName : null;
            } else {
                for (ResolveInfo info : browserActivities) {
                    if (info.activityInfo != null && info.isDefault) {
                        return info.activityInfo.packageName;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns false without starting anything when no activity matches, so startActivity cannot
     * throw ActivityNotFoundException. The flag is added to a copy, which leaves the caller's
     * intent as it was.
     */
    public static boolean startIfResolvable(Context context, Intent intent) {
        if (!canResolve(context, intent)) return false;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) intent = new Intent(intent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    public static boolean canResolve(Context context, Intent intent) {
        PackageManager pm = context.getPackageManager();
        return pm != null && pm.resolveActivity(intent, 0) != null;
    }

    public static PendingIntent createWidgetPendingIntent(Context context, String size, boolean isVoice) {
        Uri.Builder b = new Uri.Builder();
        b.scheme("appwidget");
        b.authority(context.getPackageName());
        if (!TextUtils.isEmpty(size)) {
            b.appendPath(size);
        }
        if (isVoice) {
            b.appendQueryParameter("voice", "true");

        }
        Uri uri = b.build();

        Intent clickIntent = new Intent(context, MainActivity.class);
        clickIntent.setData(uri);
        clickIntent.putExtra("clid_type", ClidManager.WIDGET_CLID_TYPE);
        clickIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, the system reuses a PendingIntent whose
        // intent is equal under Intent.filterEquals, which compares data but not extras, and
        // replaces its extras. Each distinct size and voice URI therefore yields its own
        // PendingIntent.
        return PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static boolean isVoiceIntent(Intent intent) {
        final Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }
        return TextUtils.equals(uri.getQueryParameter("voice"), "true");
    }

    public static boolean isNotificationIntent(Intent intent) {
        if (intent != null && intent.hasExtra("notification")) {
            return intent.getBooleanExtra("notification", true);
        } else {
            return false;
        }
    }

    public static boolean isWidgetIntent(Intent intent) {
        return intent != null && isWidgetUri(intent.getData());
    }

    public static boolean is4x4WidgetIntent(Intent intent) {
        boolean is4x4 = false;
        if (intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // getPath keeps the leading slash, so substring(1) turns "/4x4" into "4x4"; a
                // voice query does not affect the match.
                is4x4 = "appwidget".equals(data.getScheme()) && "4x4".equals(data.getPath() == null ? null : data.getPath().substring(1));
            }
        }
        return is4x4;
    }

    private static boolean isWidgetUri(Uri uri) {
        return uri != null && "appwidget".equals(uri.getScheme());
    }

    public static String getWidgetPath(Intent intent) {
        String widget = null;
        if (intent != null) {
            Uri widgetUri = intent.getData();

            if (isWidgetUri(widgetUri)) {
                List<String> segments = widgetUri.getPathSegments();

                if (segments != null && segments.size() > 0) {
                    widget = segments.get(0);
                }
            }
        }
        return widget;
    }

    /**
     * The store route runs only when the app's launch intent is null or does not resolve, and only
     * if isFallbackToStore is set.
     */
    public static boolean openAppOrFallback(Context context, String appPackage, boolean isFallbackToStore, String fallbackUrl, String storeReferrer) {
        Intent appIntent = getLaunchIntent(context, appPackage, (String) null);
        if (appIntent != null) {
            if (BrowserIntents.startIfResolvable(context, appIntent)) {
                return true;
            }
        }

        if (isFallbackToStore) {
            return openAppOrMarket(context, appPackage, fallbackUrl, storeReferrer);
        } else {
            return false;
        }
    }

    /**
     * Tries the store details page first, then fallbackUrl as an external link, and shows an error
     * toast when both fail.
     */
    public static boolean openAppOrMarket(Context context, String appPackage, String fallbackUrl, String storeReferrer) {
        Intent marketIntent = buildMarketIntent(appPackage, storeReferrer);
        if (BrowserIntents.startIfResolvable(context, marketIntent)) {
            return true;
        } else if (fallbackUrl != null && openUrlOrMorda(context, fallbackUrl, true)) {
            return true;
        } else {
            final Toast alertToast = Toast.makeText(context, R.string.position_enabler_gps_error, Toast.LENGTH_LONG);
            alertToast.show();
        }
        return false;
    }

    /**
     * Returns the first activity matching getLaunchIntent's result, either the named launcher
     * activity or the package default, or null when neither exists.
     */
    public static ResolveInfo resolveLaunchActivity(Context context, ComponentKey appInfo) {
        final String packageName = appInfo.packageName;
        final String className = appInfo.activityName;

        ResolveInfo result = null;

        final PackageManager packageManager = context.getPackageManager();

        final Intent launchIntent = getLaunchIntent(context, packageName, className);

        if (launchIntent != null) {
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(launchIntent, 0);

            if (CollectionUtils.isNotEmpty(resolveInfos)) {
                result = resolveInfos.get(0);
            }
        }

        return result;
    }

    /**
     * Scans the whole installed list on every call; packageName must not be null.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> packages = InstalledPackages.getInstalledPackagesCompat(context);
        if (packages != null) {
            for (PackageInfo packageInfo : packages) {
                if (packageName.equals(packageInfo.packageName))
                    return true;
            }
        }
        return false;
    }

    public static boolean hasMailClient(Context context) {
        return canResolve(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
    }

    /**
     * The subject is built from the app name, two fixed values, the device maker, model and OS
     * release, and the user id (empty without identity info). Nothing is opened when no mail
     * client resolves.
     */
    public static void sendSupportEmail(Context context) {
        Resources res = context.getResources();
        String appName = res.getString(R.string.app_external_name);
        IdentityInfo id = SearchComponents.getSearchComponent(context).getClientParams().getIdentityInfo();
        String username = "";
        if(id != null){
            username = id.uid;
        }
        String summary = res.getString(R.string.mail_subject_format, appName, "5.129", 22623, Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, username);

        final Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, summary);

        startIfResolvable(context, mailIntent);
    }

    /**
     * Without activityName, returns the package's default launch intent. Otherwise builds an
     * explicit MAIN/LAUNCHER intent and keeps it only if it resolves, else falls back to the
     * default. getLaunchIntentForPackage gives null when the package has no launcher or is not
     * installed.
     */
    public static Intent getLaunchIntent(Context context, String packageName, String activityName) {
        Intent result = null;
        if (TextUtils.isEmpty(activityName)) {
            result = context.getPackageManager().getLaunchIntentForPackage(packageName);
        } else {
            PackageManager packageManager = context.getPackageManager();

            result = new Intent().setPackage(packageName).setClassName(packageName, activityName).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

            final List<ResolveInfo> infos = packageManager.queryIntentActivities(result, 0);
            if (!CollectionUtils.isNotEmpty(infos)) {
                result = context.getPackageManager().getLaunchIntentForPackage(packageName);
            }
        }
        return result;
    }

    public static Intent buildMarketIntent(String appPackage, String storeReferrer) {
        Uri marketUri;
        if (storeReferrer == null) {
            marketUri = Uri.parse(String.format("market://details?id=%1$s", appPackage));
        } else {
            marketUri = Uri.parse(String.format("market://details?id=%1$s&referrer=%2$s", appPackage, storeReferrer));
        }
        Intent marketIntent = new Intent(Intent.ACTION_VIEW);
        marketIntent.setData(marketUri);
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return marketIntent;
    }

    /**
     * The intent names no component; it carries the query and an activity kind for whatever
     * listens for this action. persistSource is set on the caller's QueryArgs object before it is
     * stored.
     */
    public static Intent createSearchViewIntent(QueryArgs queryArgs, boolean fromViewport) {
        final Intent activityIntent = new Intent("INTENT_FILTER_OPEN_ACTIVITY");
        queryArgs.persistSource = true;
        activityIntent.putExtra("EXTRA_QUERY_ARGS", queryArgs);
        activityIntent.putExtra("EXTRA_ACTIVITY_KIND", "ACTIVITY_SEARCH_VIEW");
        activityIntent.putExtra("EXTRA_FROM_VIEWPORT", fromViewport);
        return activityIntent;
    }

}
