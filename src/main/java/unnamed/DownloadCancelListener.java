/*
 * Forwards a cancelled download dialog, one closed by back or an outside touch rather than a
 * button, to DownloadHandler.onDialogDismissed, so a cancel ends the same way a button press does.
 */
package unnamed;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    private final DownloadHandler handler;

    private DownloadCancelListener(final DownloadHandler handler) {
        this.handler = handler;
    }

    public static DialogInterface.OnCancelListener create(final DownloadHandler downloadHandler) {
        return new DownloadCancelListener(downloadHandler);
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        this.handler.onDialogDismissed();
    }
}
