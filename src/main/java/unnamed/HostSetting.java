/*
 * Rewrites a URL only when the system property is set and the URL starts with "http": the scheme
 * becomes http and the authority becomes the property's host:port, while path and query are kept.
 */
package unnamed;

import android.net.Uri;

/**
 * The one setting that points the app's fixed server hosts at another machine (a run or a test sets
 * the system property {@code searchplugin.host} to {@code host:port}); unset, the URLs stay as given.
 */
public final class HostSetting {
    public static final String PROPERTY = "searchplugin.host";

    private HostSetting() {
    }

    public static String rewrite(String url) {
        String host = System.getProperty(PROPERTY);
        if (host == null || url == null || !url.startsWith("http")) {
            return url;
        }
        Uri uri = Uri.parse(url);
        return uri.buildUpon().scheme("http").encodedAuthority(host).build().toString();
    }
}
