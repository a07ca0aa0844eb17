/*
 * Callback passed to WebPage.showError, notified through its single onComplete method.
 */
package unnamed;

public interface CompletionListener {
    void onComplete();
}
