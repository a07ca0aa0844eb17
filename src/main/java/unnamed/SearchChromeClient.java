/*
 * Chrome client whose subclasses supply the user agent and a hook that clears state.
 */
package unnamed;

import android.webkit.WebChromeClient;

public abstract class SearchChromeClient extends WebChromeClient {
    public abstract void clearState();

    public abstract String getUserAgent();
}
