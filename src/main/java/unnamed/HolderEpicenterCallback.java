/*
 * Gives a transition its epicentre from the on-screen bounds of the holder's view. The rectangle
 * is computed on the first call after that view exists, then reused even if the view moves.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

final class HolderEpicenterCallback extends Transition.EpicenterCallback
{
    final ViewHolder holder;
    private Rect cachedEpicenter;

    HolderEpicenterCallback(ViewHolder holder)
    {
        super();
        this.holder = holder;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition)
    {
        if (cachedEpicenter == null && holder.view != null)
        {
            cachedEpicenter = TransitionUtils.getRectOnScreen(holder.view);
        }
        return cachedEpicenter;
    }
}
