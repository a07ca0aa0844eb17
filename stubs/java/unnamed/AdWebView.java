/* Stand-in for the ad SDK's ad web view, which can't be had: a plain web view that is given no ad. */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public class AdWebView extends WebView {
    public AdWebView(Context context) {
        super(context);
    }
}
