/*
 * One-method callback; the implementer decides what closing the custom view involves.
 */
package unnamed;

/** The host of a result page's web chrome client: it closes the full-screen custom view. */
public interface AnalyticsSink {
    void onClose();
}
