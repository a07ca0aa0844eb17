/*
 * Supplies client parameters, search URLs, a set of endpoint URIs, a refresh call and a user-agent
 * string.
 */
package unnamed;

import android.net.Uri;

public interface PreferencesProvider extends ClientParams, SearchUrlProvider {
    void refresh();

    Uri getSettingsUri();

    Uri getSyncUri();

    Uri getPreferencesUri();

    Uri getLocationUri();

    Uri getAccountUri();

    Uri getTrackingUri();

    Uri getDeepLinkUri();

    String getUserAgent();
}
