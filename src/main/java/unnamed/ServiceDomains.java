/*
 * Recognises URLs whose host is one of a fixed list of service domains or a subdomain of one.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

public final class ServiceDomains {
    private static final String[] SERVICE_HOSTS;

    static {
        SERVICE_HOSTS = new String[]{"service-ru.example",
                "service-st.example", "service-net.example", "service-com.example",
                "service-com-tr.example", "service-by.example", "service-kz.example", "service-ua.example"};
    }

    public static boolean isServiceUrl(String url) {
        Uri uri = Uri.parse(url);
        if (uri.isAbsolute() && uri.isHierarchical()) {
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return false;
            }

            // Locale.ENGLISH keeps lowercasing independent of the device locale, where a Turkish
            // locale would map "I" to a dotless i.
            host = host.toLowerCase(Locale.ENGLISH);
            // matches the domain itself or any of its subdomains
            for (String serviceDomain : SERVICE_HOSTS) {
                // The "." prefix means a host of the form a.X matches domain X, but one like aX
                // does not.
                if (host.length() >= serviceDomain.length() && (serviceDomain.equals(host) || host.endsWith("." + serviceDomain))) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public static String[] getServiceHosts() {
        // Returns a copy so callers cannot change the shared list.
        return Arrays.copyOf(SERVICE_HOSTS, SERVICE_HOSTS.length);
    }
}
