/*
 * Turns a view click into a back action by passing the stored BrowserToolbarListener to
 * BrowserToolbar.goBack; instances come only from create, since the constructor is private.
 */
package unnamed;

import android.view.View;

import ru.yandex.searchplugin.expbrowser.BrowserToolbar;

public final class BackClickListener implements View.OnClickListener {
    private final BrowserToolbarListener listener;

    private BackClickListener(final BrowserToolbarListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(final BrowserToolbarListener listener) {
        return new BackClickListener(listener);
    }

    @Override
    public final void onClick(final View v) {
        BrowserToolbar.goBack(listener);
    }
}
