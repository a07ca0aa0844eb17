/*
 * Page contract: URL ownership test, reload, error display with completion callback, failure
 * reason.
 */
package unnamed;

public interface WebPage {
    boolean handlesUrl(final String url);

    void reload();

    void showError(int type, String reason, CompletionListener completer);

    LoadFailureReason getUrlLoader();
}
