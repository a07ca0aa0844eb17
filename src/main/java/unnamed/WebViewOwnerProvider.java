/*
 * Provides the dismiss handler of the view's current owner, or null when there is no owner.
 */
package unnamed;

import android.support.annotation.Nullable;

import javax.inject.Provider;

public final class WebViewOwnerProvider implements Provider {
    @Nullable
    /* package */ AjaxSerpWebView view = null;

    @Nullable
    @Override
    public final Object get() {
        // view must already be set; the AjaxSerpWebView constructor sets it.
        return view.owner == null ? null : view.owner.getDismissHandler();
    }
}
