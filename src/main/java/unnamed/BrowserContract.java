/*
 * Adds opening a URL and reading the current URL to BackPressHandler.
 */
package unnamed;

public interface BrowserContract extends BackPressHandler {

    void openUrl(final String url);

    String getCurrentUrl();
}
