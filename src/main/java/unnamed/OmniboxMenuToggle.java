/*
 * Menu toggle for the omnibox header: closing the menu unlocks the drawer when the view's context
 * implements DrawerHandle, and the menu is always reported closed.
 */
package unnamed;

import android.view.View;

final class OmniboxMenuToggle implements MenuToggleListener {
    final OmniboxHeaderBlock owner;
    final View view;

    OmniboxMenuToggle(final OmniboxHeaderBlock owner, final View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onMenuClosed() {
        if (view.getContext() instanceof DrawerHandle) {
            ((DrawerHandle) view.getContext()).unlock();
        }
    }

    @Override
    public boolean isMenuOpen() {
        return false;
    }
}
