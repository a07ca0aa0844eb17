/*
 * An ImageButton whose two-argument setVisibility records the value in userSetVisibility only when
 * fromUser is true, so changes made for animation leave the record untouched. The record starts as
 * the button's initial visibility.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageButton;

/**
 * An image button that remembers the visibility its user last set, apart from the visibility
 * that animations set on the way.
 */
public class ViewWrapper extends ImageButton {
    int userSetVisibility;

    public ViewWrapper(Context context) {
        super(context);
        userSetVisibility = getVisibility();
    }

    final void setVisibility(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            userSetVisibility = visibility;
        }
    }
}
