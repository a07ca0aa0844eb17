package ru.yandex.searchplugin.omnibox;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import unnamed.ValueListener;

/**
 * When the animation ends, reports whether a touch was active in the omnibox at that moment.
 */
public final class OmniboxView$4 extends AnimatorListenerAdapter {
    final OmniboxView omnibox;
    final ValueListener eventListener;

    public OmniboxView$4(final OmniboxView omnibox, final ValueListener eventListener) {
        super();
        this.omnibox = omnibox;
        this.eventListener = eventListener;
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        // Reads touchActive at the end of the animation, not at the start.
        eventListener.onChanged(omnibox.touchActive);
    }
}
