package ru.yandex.searchplugin.expbrowser;

import android.view.View;

import unnamed.Prefs;

/**
 * Opens the sites menu and first stores false under the menu event key.
 */
final class BrowserToolbar$1 implements View.OnClickListener {
    final BrowserToolbar toolbar;

    BrowserToolbar$1(final BrowserToolbar toolbar) {
        this.toolbar = toolbar;
    }

    @Override
    public final void onClick(final View v) {
        Prefs.sendEvent(toolbar.getContext(), "event.sites.menu", false);
        // setupSitesMenu must have run first, or sitesMenu is null.
        toolbar.sitesMenu.show();
    }
}
