/*
 * Callback pair that receives the URL when a page load starts and when it finishes.
 */
package unnamed;

public interface LoadingListener {
    void onLoadingFinished(String url);

    void onLoadingStarted(String url);
}
