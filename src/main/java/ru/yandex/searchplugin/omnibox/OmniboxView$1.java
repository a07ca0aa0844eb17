package ru.yandex.searchplugin.omnibox;

import android.view.View;

/**
 * Click on the arrow button. It submits the current query.
 */
public final class OmniboxView$1 implements View.OnClickListener {
    final OmniboxView omnibox;

    OmniboxView$1(final OmniboxView omnibox) {
        this.omnibox = omnibox;
    }

    @Override
    public final void onClick(final View view) {
        OmniboxView.submitQuery(omnibox);
    }
}
