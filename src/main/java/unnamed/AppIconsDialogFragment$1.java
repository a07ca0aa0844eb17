package unnamed;

import android.content.DialogInterface;

/**
 * Records the tapped row without closing or committing anything.
 */
final class AppIconsDialogFragment$1 implements DialogInterface.OnClickListener {
    final AppIconsDialogFragment owner;

    AppIconsDialogFragment$1(AppIconsDialogFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        owner.selectedIndex = which;
    }
}
