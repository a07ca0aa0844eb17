/*
 * Gives a transition a fixed epicentre: the rectangle passed in is returned on every call.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

final class RectEpicenterCallback extends Transition.EpicenterCallback
{
    final Rect epicenter;

    RectEpicenterCallback(Rect epicenter)
    {
        super();
        this.epicenter = epicenter;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition)
    {
        return epicenter;
    }
}
