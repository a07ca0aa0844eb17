/*
 * Drives the lifecycle of a session object from navigation and activity callbacks. Navigation
 * calls start, resume or finish the current session. onStart/onStop resume and pause it. The
 * session goes into the saved state bundle unless it has finished, so a recreated host picks up
 * the same timing.
 */
package ru.yandex.searchplugin.morda;

import android.os.Bundle;

import ru.yandex.viewport.Card;

import unnamed.EmptyLifecycleListener;
import unnamed.MordaControl;

public final class MordaSessionImpl extends EmptyLifecycleListener implements MordaControl {
    private static final String KEY_SESSION_PARAMS = "KEY_SESSION_PARAMS";

    private MordaSessionImpl$SessionParams params;

    @Override
    public final void hideTabBar() {
        // A paused session is kept. Otherwise any current session is finished and a new one
        // begins.
        if (params == null || !params.isPaused()) {
            showSearch();
            params = new MordaSessionImpl$SessionParams();
        }
    }

    @Override
    public final void restoreLastTab() {
        if (params != null) {
            params.resume();
        }
    }

    @Override
    public final void showSearch() {
        if (params != null) {
            params.finish();
            params = null;
        }
    }

    @Override
    public final void setCardClass(final Class<? extends Card> cardClass) {
        new StringBuilder("trackCardShow() called with: cardClass = [").append(cardClass).append("]");
        if (params != null) {
            params.addCardClass(cardClass.getCanonicalName());
        }
    }

    /**
     * Finishes the current session; params is then null, so hideTabBar always starts a new one.
     */
    @Override
    public final void closeDrawer() {
        showSearch();
        hideTabBar();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        if (bundle != null) {
            params = bundle.getParcelable(KEY_SESSION_PARAMS);
        }
    }

    @Override
    public final void onStart() {
        if (params != null) {
            final int state = params.state;
            // Resumes fresh (0) or paused (2) sessions only; a session already running or finished
            // is left alone.
            if (state == 2 || state == 0) {
                params.resume();
            }
        }
    }

    @Override
    public final void onStop() {
        if (params != null) {
            params.pause();
        }
    }

    @Override
    public final void onSaveInstanceState(final Bundle bundle) {
        // A finished session is not saved. When params is null, null is stored, which still
        // restores as no session.
        if (params == null || !params.isFinished()) {
            bundle.putParcelable(KEY_SESSION_PARAMS, params);
        }
    }
}
