/*
 * Picks one implementation at class load from the SDK level: DefaultAnimatorFactory from
 * HONEYCOMB_MR1 onward, DefaultAnimationFactory before that. Both static methods route to that one
 * instance.
 */
package unnamed;

import android.os.Build;
import android.view.View;

public final class cs {
    private static final ViewHolderSource implementation;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            implementation = new DefaultAnimatorFactory();
        } else {
            implementation = new DefaultAnimationFactory();
        }
    }

    public static AnimationHandle getSettings() {
        return implementation.getViewHolder();
    }

    public static void applyTo(View view) {
        implementation.bindView(view);
    }
}
