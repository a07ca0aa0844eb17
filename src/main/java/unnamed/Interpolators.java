/*
 * Both curves are built once and shared through static fields, so every animation that uses them
 * gets the same instance.
 */
package unnamed;

import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.animation.Interpolator;

/**
 * Interpolators of the show and hide animations: hiding speeds up as it goes, showing slows down.
 */
final class Interpolators {
    static final Interpolator HIDE_INTERPOLATOR = new FastOutLinearInInterpolator();
    static final Interpolator SHOW_INTERPOLATOR = new LinearOutSlowInInterpolator();

    private Interpolators() {
    }
}
