/*
 * Mutable holder for a single web view reference, with no logic of its own.
 */
package unnamed;

@KeepAnnotation
public final class AdViewHolder
{
    public AdWebView webView;
}
