/*
 * The source of the base URL and the client parameters sent with each search.
 */
package unnamed;

import android.net.Uri;

/**
 * Where and as whom the app searches: the search service's URLs from the startup answer and the
 * client's parameters sent with each search.
 */
public interface SearchUrlProvider {
    Uri getBaseUrl();

    <EX extends Exception> Uri buildUrl(UrlSupplier<EX> defaultUrlSupplier);

    String getPartner();

    /**
     * Declares InterruptedException, so an implementation may block and callers must handle
     * interruption.
     */
    String getSearchText() throws InterruptedException;

    String getReferrer();

    String getSource();

    String getLocale();

    String getAppVersion();

    /**
     * This is boxed, so an implementation may return null.
     */
    Integer getTimeoutMs();
}
