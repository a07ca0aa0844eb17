/*
 * Answers a WebView SSL error from the warning dialog's buttons, holding the client and the
 * handler for the dialog's lifetime.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.webkit.SslErrorHandler;

final class SslDialogClickListener implements DialogInterface.OnClickListener {
    @NonNull
    private final BrowserWebViewClient client;
    @NonNull
    private final SslErrorHandler handler;

    private SslDialogClickListener(@NonNull final BrowserWebViewClient client, @NonNull final SslErrorHandler handler) {
        this.client = client;
        this.handler = handler;
    }

    public static DialogInterface.OnClickListener create(@NonNull final BrowserWebViewClient client, @NonNull final SslErrorHandler handler) {
        return new SslDialogClickListener(client, handler);
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // Only the positive button proceeds. The back button, or any other button value, cancels
        // the load and resets navigation, and the reset is skipped if the presenter is already
        // gone.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            handler.proceed();
        } else {
            handler.cancel();
            if (client.controller.presenter != null) {
                client.controller.presenter.onNavigationReset();
            }
        }
    }
}
