/*
 * Runs once, just before the next frame, to retarget a transition after the incoming view is laid
 * out. It drops fromView as a target and fetches the view from ViewSource. It then renames shared
 * elements according to nameMapping. Finally it points the transition at the view's visible
 * non-shared views plus fromView.
 */
package unnamed;

import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

final class SharedElementPreDrawListener implements ViewTreeObserver.OnPreDrawListener
{
    final View rootView;
    final Transition transition;
    final View fromView;
    final ViewSource provider;
    final Map nameMapping;
    final Map sharedViews;
    final ArrayList transitioningViews;

    SharedElementPreDrawListener(View rootView, Transition transition, View fromView, ViewSource provider, Map nameMapping, Map sharedViews, ArrayList transitioningViews)
    {
        super();
        this.rootView = rootView;
        this.transition = transition;
        this.fromView = fromView;
        this.provider = provider;
        this.nameMapping = nameMapping;
        this.sharedViews = sharedViews;
        this.transitioningViews = transitioningViews;
    }

    @Override
    public final boolean onPreDraw()
    {
        // The listener unregisters itself first, so this work runs for one frame only; returning
        // true lets that frame draw.
        rootView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (transition != null)
        {
            transition.removeTarget(fromView);
        }
        View view = provider.getView();
        if (view != null)
        {
            // Each key is a new transition name and each value is a name found in the view tree.
            // For example, the entry hero → photo_3 renames the view named photo_3 to hero.
            if (!nameMapping.isEmpty())
            {
                TransitionUtils.captureTransitionNames(sharedViews, view);
                // Only views whose names are among the mapping's values are kept, so other named
                // views are neither renamed nor excluded below.
                sharedViews.keySet().retainAll(nameMapping.values());
                for (Map.Entry entry : (Set<Map.Entry>) nameMapping.entrySet())
                {
                    String value = (String) entry.getValue();
                    View sharedView = (View) sharedViews.get(value);
                    if (sharedView != null)
                    {
                        sharedView.setTransitionName((String) entry.getKey());
                    }
                }
            }
            if (transition != null)
            {
                TransitionUtils.collectVisibleViews(transitioningViews, view);
                // Shared views are taken out of this transition's targets; fromView, removed
                // earlier, is then added back.
                transitioningViews.removeAll(sharedViews.values());
                transitioningViews.add(fromView);
                TransitionUtils.addTargets(transition, transitioningViews);
            }
        }
        return true;
    }
}
