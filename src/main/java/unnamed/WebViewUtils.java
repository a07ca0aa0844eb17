/*
 * Static helpers around WebView: a URL check needed only on one platform level with accessibility
 * enabled, and a loadUrl call that retries with a copied header map. A third helper checks whether
 * the WebView provider package is installed, looking up its name by reflection and caching it.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;
import android.webkit.WebView;

import java.lang.reflect.Method;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;


/** WebView-specific utilites. */
public final class WebViewUtils {
    private static String cachedWebViewPackage = null;

    /** Checks that the url can be parsed on API 16 with accessibility enabled. */
    public static boolean isUrlValid(Context context, String url) {
        // On every other platform level, or with accessibility off, the URL is accepted without
        // parsing.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
                && ((AccessibilityManager) context.getSystemService("accessibility")).isEnabled()) {
            try {
                // Parsing the query is the check itself; an IllegalArgumentException from
                // URI.create marks the URL as unusable.
                URI.create(url).getQuery();
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
        return true;
    }

    /** Safely loads given url. */
    public static void loadUrlSafely(WebView webView, String url, Map<String, String> headers) {
        try {
            webView.loadUrl(url, headers);
        } catch (UnsupportedOperationException e) {
            // If the first call throws UnsupportedOperationException, it is retried once with a
            // HashMap copy of the headers.
            webView.loadUrl(url, new HashMap<>(headers));
        }
    }

    /** Checks whether the WebView package is installed. */
    public static boolean hasWebViewPackage(Context context) {
        boolean installed = true;

        // Below Lollipop, or when no package name is known, the result is true; it is false only
        // when PackageManager cannot find the package.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final String packageName = getWebViewPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                try {
                    context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
            }
        }
        return installed;
    }

    /** @return Package name for WebView or empty string. */
    private static String getWebViewPackageName() {
        if (cachedWebViewPackage != null) {
            return cachedWebViewPackage;
        }
        try {
            final Class<?> webViewFactory = Class.forName("android.webkit.WebViewFactory");
            final Method method = webViewFactory.getMethod("getWebViewPackageName");
            // A null result leaves the cache unset, so the lookup runs again next time; any
            // non-null name is kept for later calls.
            cachedWebViewPackage = (String) method.invoke(null);
        } catch (Exception e) {
            // On failure an empty name is cached, so reflection is not retried and the error is
            // reported only once.
            cachedWebViewPackage = "";
            ErrorReporter.reportException(e, true);
        }
        return cachedWebViewPackage;
    }
}
