/*
 * Turns a view click into a forward action by passing the stored BrowserToolbarListener to
 * BrowserToolbar.goForward; instances come only from create, since the constructor is private.
 */
package unnamed;

import android.view.View;

import ru.yandex.searchplugin.expbrowser.BrowserToolbar;

public final class ForwardClickListener implements View.OnClickListener {
    private final BrowserToolbarListener listener;

    private ForwardClickListener(final BrowserToolbarListener listener) {
        this.listener = listener;
    }

    public static View.OnClickListener create(final BrowserToolbarListener listener) {
        return new ForwardClickListener(listener);
    }

    @Override
    public final void onClick(final View v) {
        BrowserToolbar.goForward(listener);
    }
}
