/*
 * Runs one fixed script in the view's page on each click.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

/* package */ final class ResetClickListener implements View.OnClickListener {
    @NonNull
    private final AjaxSerpWebView view;

    public ResetClickListener(@NonNull final AjaxSerpWebView ajaxSerpWebView) {
        this.view = ajaxSerpWebView;
    }

    @Override
    public final void onClick(final View v) {
        // The script assigns a parameter of a page block named in the string, through the view's
        // evaluateScript.
        view.evaluateScript("BEM.blocks['i-global']._params['static-host']='';");
    }
}
