/*
 * Ease-out curve 1 - (t - 1)²: 0 maps to 0, 0.5 to 0.75, 1 to 1.
 */
package com.yandex.android.websearch.ui;

import android.view.animation.Interpolator;

final class FlowInterpolator implements Interpolator {
    public final float getInterpolation(float t) {
        --t;
        return 1.0F - t * t;
    }
}
