/*
 * Handles both buttons of the download dialog: the positive button hands the download URL to a
 * VIEW intent, and either button then runs the handler's dismissal step.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class DownloadClickListener implements DialogInterface.OnClickListener {
    private final DownloadHandler handler;
    private final String url;

    private DownloadClickListener(final DownloadHandler handler, final String url) {
        this.handler = handler;
        this.url = url;
    }

    public static DialogInterface.OnClickListener create(final DownloadHandler downloadHandler, final String s) {
        return new DownloadClickListener(downloadHandler, s);
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which) {
        // Opens the URL only for the positive button; the negative button, which shares this
        // listener, just falls through to the dismissal.
        if (which == DialogInterface.BUTTON_POSITIVE) {
            BrowserIntents.startIfResolvable(this.handler.fragment.getContext(), new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
        }
        this.handler.onDialogDismissed();
    }
}
