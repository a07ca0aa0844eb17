/*
 * Builds a two-state background from plain colours and replaces the view's current background with
 * it.
 */
package ru.yandex.speechkit.gui.util;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * Touch feedback for the dialog's buttons: the view's background shows the pressed colour while
 * it is pressed and the normal colour otherwise.
 */
public final class RippleDrawable {
    private RippleDrawable() { }

    public static void createRipple(View view, int normalColor, int pressedColor) {
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        // The empty state set matches every state, and the drawable uses the first entry that
        // matches, so this entry must come after the pressed one. Added first, it would always win
        // and the pressed colour would never show.
        background.addState(new int[0], new ColorDrawable(normalColor));
        view.setBackground(background);
    }
}
