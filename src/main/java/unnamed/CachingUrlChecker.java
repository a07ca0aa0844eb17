/*
 * Extends UrlHandler with one extra no-argument callback, onFinished.
 */
package unnamed;

public interface CachingUrlChecker extends UrlHandler {
    void onFinished();
}
