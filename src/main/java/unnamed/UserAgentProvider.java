/*
 * Builds the app's User-Agent once and caches it in a volatile field. The system agent comes from
 * WebSettings, or from the shared web view's settings when that call throws, and is followed by a
 * space and the client config's agent. extractChromeVersion is a separate static helper that reads
 * a version out of such a string.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import dagger.Lazy;

/**
 * The User-Agent the app sends: the system web view's agent followed by the client's own token
 * ("YandexSearch/5.129"), worked out once.
 */
public final class UserAgentProvider {
    private static final Pattern CHROME_VERSION = Pattern.compile("Chrome/([\\d.]+)");

    private final Context context;
    private final Lazy<WebViewSource> webViewSource;
    private final ClientConfigProvider configProvider;
    private volatile String userAgent;

    public UserAgentProvider(Context context, Lazy<WebViewSource> webViewSource, ClientConfigProvider configProvider) {
        this.context = context.getApplicationContext();
        this.webViewSource = webViewSource;
        this.configProvider = configProvider;
    }

    public String getUserAgent() {
        // The volatile field is read once into a local. Two threads that both find null each build
        // the agent and store it, and the later write is the one kept.
        String agent = userAgent;
        if (agent == null) {
            String system;
            try {
                system = WebSettings.getDefaultUserAgent(context);
            } catch (RuntimeException e) {
                // No web view package: fall back to the shared view's own settings.
                system = webViewSource.get().getWebView().getSettings().getUserAgentString();
            }
            String client = configProvider.getClientConfig().getUserAgent();
            // With a null or empty system agent the client token stands alone, with no leading
            // space.
            agent = TextUtils.isEmpty(system) ? client : system + " " + client;
            userAgent = agent;
        }
        return agent;
    }

    /** The Chrome version in a user agent ("Chrome/56.0.2924.87" gives "56.0.2924.87"), or null. */
    public static String extractChromeVersion(String userAgent) {
        Matcher matcher = CHROME_VERSION.matcher(userAgent);
        // find() takes the first match anywhere in the string, and a null agent throws
        // NullPointerException from matcher().
        return matcher.find() ? matcher.group(1) : null;
    }
}
