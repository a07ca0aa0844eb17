/*
 * Computes app-wide constants once, when the class loads, from string resources and the package
 * manager. The fields initialize in textual order, so each URL sees the host and version already
 * set.
 */
package ru.yandex.searchlib;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import unnamed.SearchApplication;

public class Config {
    public static final String VERSION_NAME=SearchApplication.getStringResource(R.string.searchlib_version_number);
    /**
     * The version resource must be a plain integer string, or class initialization fails.
     */
    public static final int VERSION_NUMBER=Integer.parseInt(VERSION_NAME);
    public static final String PLATFORM_NAME= SearchApplication.basePackage;

    public static final int VERSION_CODE;
    static {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = SearchApplication.getAppContext().getPackageManager().getPackageInfo(SearchApplication.getAppContext().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
            // Ignore error, just set versionCode = 0
        }
        VERSION_CODE = versionCode;
    }

    public static final String USER_AGENT = "Acme Finder Android/" + VERSION_NAME;

    public static final String STARTUP_HOST = SearchApplication.getStringResource(R.string.searchlib_startup_url);

    public static final String BASE_URL = "https://" + STARTUP_HOST + "/yamobile/";
    /**
     * The trailing & lets callers append more query parameters.
     */
    public static final String METRIC_URL = "https://" + STARTUP_HOST + "/yamobile/metric?app_version=" + VERSION_NAME + "&app_platform=android&widgettype=3&";

    private static Boolean cachedFlag = null;
}
