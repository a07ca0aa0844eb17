/*
 * Decides whether a view about to run a fragment animation should get a hardware layer: only for
 * alpha changes on content that overlaps and has no layer yet.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import java.util.List;

/**
 * Fragment animation helpers: whether an animation is worth a hardware layer on its view.
 */
final class FragmentAnimationUtils {

    /**
     * True when the view has no layer yet, draws overlapping content and the animation changes
     * its alpha (itself or one of a set's animations).
     */
    static boolean needsHardwareLayer(View view, Animation animation) {
        // A view that already has a software or hardware layer gives false at once, before the
        // animation is inspected.
        return view.getLayerType() == View.LAYER_TYPE_NONE && ViewCompat.hasOverlappingRendering(view)
                && changesAlpha(animation);
    }

    private static boolean changesAlpha(Animation animation) {
        if (animation instanceof AlphaAnimation) {
            return true;
        }
        if (animation instanceof AnimationSet) {
            List<Animation> animations = ((AnimationSet) animation).getAnimations();
            // Only the set's direct children are checked; an AlphaAnimation inside a nested
            // AnimationSet does not count.
            for (int i = 0; i < animations.size(); i++) {
                if (animations.get(i) instanceof AlphaAnimation) {
                    return true;
                }
            }
        }
        return false;
    }
}
