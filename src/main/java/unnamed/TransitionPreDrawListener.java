/*
 * Runs once, just before the next frame, to undo temporary transition setup. It removes the listed
 * views from the enter, exit and shared transitions. It gives each view in sharedNames its name
 * back. It stops excluding the listed views and excludeView from excludeTransition.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

final class TransitionPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final View rootView;
    final Transition enterTransition;
    final ArrayList enterViews;
    final Transition exitTransition;
    final ArrayList exitViews;
    final Transition sharedTransition;
    final ArrayList sharedTransitionViews;
    final Map sharedNames;
    final ArrayList excludedViews;
    final Transition excludeTransition;
    final View excludeView;

    TransitionPreDrawListener(View rootView, Transition enterTransition, ArrayList enterViews, Transition exitTransition, ArrayList exitViews, Transition sharedTransition, ArrayList sharedTransitionViews, Map sharedNames, ArrayList excludedViews, Transition excludeTransition, View excludeView)
    {
        super();
        this.rootView = rootView;
        this.enterTransition = enterTransition;
        this.enterViews = enterViews;
        this.exitTransition = exitTransition;
        this.exitViews = exitViews;
        this.sharedTransition = sharedTransition;
        this.sharedTransitionViews = sharedTransitionViews;
        this.sharedNames = sharedNames;
        this.excludedViews = excludedViews;
        this.excludeTransition = excludeTransition;
        this.excludeView = excludeView;
    }

    @Override
    public final boolean onPreDraw()
    {
        // The listener unregisters before doing any work, so it runs for a single frame; returning
        // true lets that frame draw.
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (enterTransition != null)
        {
            // removeTargets clears a leaf only when its targets match this list exactly, so
            // targets set elsewhere stay.
            TransitionUtils.removeTargets(enterTransition, enterViews);
        }
        if (exitTransition != null)
        {
            TransitionUtils.removeTargets(exitTransition, exitViews);
        }
        if (sharedTransition != null)
        {
            TransitionUtils.removeTargets(sharedTransition, sharedTransitionViews);
        }
        // Keys are names and values are views. For example, an entry hero → imageView sets
        // imageView's transition name back to hero.
        for (Map.Entry entry : (Set<Map.Entry>) sharedNames.entrySet())
        {
            ((View) entry.getValue()).setTransitionName((String) entry.getKey());
        }
        // Unlike the three transitions above, excludeTransition is used without a null check, so
        // it must be non-null.
        int size = excludedViews.size();
        for (int i = 0; i < size; i++)
        {
            excludeTransition.excludeTarget((View) excludedViews.get(i), false);
        }
        excludeTransition.excludeTarget(excludeView, false);
        return true;
    }
}
