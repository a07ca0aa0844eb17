package unnamed;

import android.content.DialogInterface;

/**
 * Marks a cancel with -1 so that onDialogClosed skips the write.
 */
final class AppIconsDialogFragment$2 implements DialogInterface.OnCancelListener {
    final AppIconsDialogFragment owner;

    AppIconsDialogFragment$2(AppIconsDialogFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        owner.selectedIndex = -1;
    }
}
