/*
 * Helpers that take transitions as Object and cast them. addTargets and removeTargets walk down
 * through TransitionSets and change only leaf transitions that have no id, name or type filter.
 * The tree walkers collect visible views or views that have transition names. getRectOnScreen
 * supplies the epicentre rectangles.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TransitionUtils
{
    /**
     * Null comes back as null; anything else comes back as a clone, so edits to the result leave
     * the caller's transition unchanged.
     */
    public static Object cloneTransition(Object obj)
    {
        Transition transition = (Transition) obj;
        if (transition != null)
        {
            transition = transition.clone();
        }
        return transition;
    }

    public static void excludeTarget2(Object obj, View view, boolean targetValue)
    {
        ((Transition) obj).excludeTarget(view, targetValue);
    }

    /**
     * The rectangle is captured now, so the epicentre stays at the view's current screen position.
     */
    public static void setEpicenter(Object obj, View view)
    {
        Transition transition = (Transition) obj;
        Rect rect = getRectOnScreen(view);
        transition.setEpicenterCallback(new RectEpicenterCallback(rect));
    }

    /**
     * Refills sharedTargetViews from the map values and fills the set's getTargets list with the
     * shared views and all their descendants. It then appends view and passes the list to
     * addTargets for the set's leaves.
     */
    public static void setNamedTargets(Object transitionSetObj, View view, Map<String, View> sharedElements, ArrayList<View> sharedTargetViews)
    {
        TransitionSet transitionSet = (TransitionSet) transitionSetObj;
        sharedTargetViews.clear();
        sharedTargetViews.addAll(sharedElements.values());
        List<View> allTargets = transitionSet.getTargets();
        allTargets.clear();
        int count = sharedTargetViews.size();
        for (int i = 0; i < count; i++)
        {
            View sharedView = sharedTargetViews.get(i);
            // currentCount marks where this shared view's subtree starts; duplicates are checked
            // only against entries before that point.
            int currentCount = allTargets.size();
            if (!containsView(allTargets, sharedView, currentCount))
            {
                allTargets.add(sharedView);
                // The upper bound is read again on each pass, so appended children are visited
                // too, which walks the whole subtree breadth first. For example, A with child
                // group B that holds C adds A, then B, then C.
                for (int j = currentCount; j < allTargets.size(); j++)
                {
                    View target = allTargets.get(j);
                    if (target instanceof ViewGroup)
                    {
                        ViewGroup group = (ViewGroup) target;
                        int childCount = group.getChildCount();
                        for (int k = 0; k < childCount; k++)
                        {
                            View child = group.getChildAt(k);
                            if (!containsView(allTargets, child, currentCount))
                            {
                                allTargets.add(child);
                            }
                        }
                    }
                }
                
            }
        }
        // view is appended after the walk, so it reaches the leaves through addTargets but is not
        // in the set's own list.
        sharedTargetViews.add(view);
        addTargets(transitionSet, sharedTargetViews);
    }

    /**
     * Searches only the first limit entries and compares by identity.
     */
    private static boolean containsView(List<View> views, View view, int limit)
    {
        for (int i = 0; i < limit; i++)
        {
            if (views.get(i) == view)
            {
                return true;
            }
        }
        
        return false;
    }

    static Rect getRectOnScreen(View view)
    {
        Rect rect = new Rect();
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Screen-pixel bounds: a 100×50 view at (20, 300) gives the rectangle (20, 300, 120, 350).
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect;
    }

    /**
     * A view that is not VISIBLE is skipped along with its subtree. A visible transition group is
     * added whole, without its children.
     */
    static void collectVisibleViews(ArrayList<View> views, View view)
    {
        if (view.getVisibility() == View.VISIBLE)
        {
            if (view instanceof ViewGroup)
            {
                ViewGroup group = (ViewGroup) view;
                if (group.isTransitionGroup())
                {
                    views.add(group);
                }
                else
                {
                    int count = group.getChildCount();
                    for (int i = 0; i < count; i++)
                    {
                        collectVisibleViews(views, group.getChildAt(i));
                    }
                }
            }
            else
            {
                views.add(view);
            }
        }
    }

    /**
     * A later visible view with the same name replaces the earlier one in the map.
     */
    public static void captureTransitionNames(Map<String, View> namedViews, View view)
    {
        if (view.getVisibility() == View.VISIBLE)
        {
            String transitionName = view.getTransitionName();
            if (transitionName != null)
            {
                namedViews.put(transitionName, view);
            }
            if (view instanceof ViewGroup)
            {
                ViewGroup group = (ViewGroup) view;
                int count = group.getChildCount();
                for (int i = 0; i < count; i++)
                {
                    captureTransitionNames(namedViews, group.getChildAt(i));
                }
            }
        }
    }

    public static void removeTargets(Object transitionObj, ArrayList<View> views)
    {
        Transition transition = (Transition) transitionObj;
        if (transition instanceof TransitionSet)
        {
            TransitionSet transitionSet = (TransitionSet) transition;
            int count = transitionSet.getTransitionCount();
            for (int i = 0; i < count; i++)
            {
                removeTargets(transitionSet.getTransitionAt(i), views);
            }
        }
        else if (!hasAnyTargetFilter(transition))
        {
            List targets = transition.getTargets();
            // Targets are removed only when the leaf holds exactly these views, meaning the same
            // count and all of them present.
            if (targets != null && targets.size() == views.size() && targets.containsAll(views))
            {
                for (int i = views.size() - 1; i >= 0; i--)
                {
                    transition.removeTarget(views.get(i));
                }
            }
        }
    }

    public static void addTargets(Object transitionObj, ArrayList<View> views)
    {
        Transition transition = (Transition) transitionObj;
        if (transition instanceof TransitionSet)
        {
            TransitionSet transitionSet = (TransitionSet) transition;
            int count = transitionSet.getTransitionCount();
            for (int i = 0; i < count; i++)
            {
                addTargets(transitionSet.getTransitionAt(i), views);
            }
        }
        else if (!hasAnyTargetFilter(transition) && isNullOrEmpty(transition.getTargets()))
        {
            // Only leaves that have no targets yet receive the views, so targets already chosen
            // are left unchanged.
            int count = views.size();
            for (int i = 0; i < count; i++)
            {
                transition.addTarget(views.get(i));
            }
        }
    }

    private static boolean hasAnyTargetFilter(Transition transition)
    {
        // Any id, name or type filter makes the transition count as already targeted, and both add
        // and remove skip it.
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }

    private static boolean isNullOrEmpty(List list)
    {
        return list == null || list.isEmpty();
    }
}
