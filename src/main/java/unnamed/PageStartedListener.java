/*
 * Callback given the URL of a page that started loading; WebViewTransports calls it.
 */
package unnamed;

public interface PageStartedListener {
    void onPageStarted(String url);
}
