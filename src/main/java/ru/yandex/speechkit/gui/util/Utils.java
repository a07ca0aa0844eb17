/*
 * Helpers for setting a colour's opacity and building short fade animators on a view's alpha.
 */
package ru.yandex.speechkit.gui.util;

import android.graphics.Color;
import android.view.View;

import android.animation.ObjectAnimator;

public class Utils {

    public static int getColorWithOpacity(float opacity, String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        return getColorWithOpacity(opacity, Color.parseColor(color));
    }

    public static int getColorWithOpacity(float opacity, int color) {
        if (opacity < 0.0 || opacity > 1.0) {
            throw new IllegalArgumentException("opacity should be from 0.0 to 1.0: current: " + opacity);
        }

        // The cast truncates, so 0.5 gives 127 (from 127.5) and 1.0 gives 255.
        final int alpha = (int)(opacity * 255.0f);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public static ObjectAnimator getAlphaAnimator(View target, float alpha) {
        // With one value the animator starts from the view's current alpha and runs for 150 ms.
        ObjectAnimator oa = ObjectAnimator.ofFloat(target, "alpha", new float[]{alpha});
        oa.setDuration(150L);
        return oa;
    }

}
