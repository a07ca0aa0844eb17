/*
 * Receives the URL of a link tapped in text set by TextHelper.
 */
package unnamed;

public interface UrlClickListener {
    void onUrlClick(String url);
}
