package unnamed;

/**
 * Also handles back presses.
 */
public interface BrowserContract extends BackPressHandler {

    void setTitle(final String text);

    void setUrl(final String url);

    String getCurrentUrl();
}
