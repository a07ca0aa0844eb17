/*
 * Checks a URL's authority against the search domain and against an optional host override read
 * from a system property.
 */
package unnamed;

import android.net.Uri;

/**
 * Tells the search servers' pages, which get the app's script bridge: the search domain, or the
 * machine the host setting points the search hosts at.
 */
public final class SearchHosts {
    private static final String DOMAIN = "search.example";

    private SearchHosts() {
    }

    public static boolean isSearchHost(String url) {
        String host = url == null ? null : Uri.parse(url).getEncodedAuthority();
        if (host == null) {
            return false;
        }
        // The authority keeps any port, so host:port doesn't match. Subdomains pass only through
        // the leading dot, so a host that merely ends in the same letters fails.
        return host.equals(System.getProperty(HostSetting.PROPERTY)) || host.equals(DOMAIN) || host.endsWith("." + DOMAIN);
    }
}
