/*
 * Supplies AnimationHandle objects and prepares a view for one through bindView.
 */
package unnamed;

import android.view.View;

/**
 * Makes animation handles and prepares views for them.
 */
interface ViewHolderSource {
    AnimationHandle getViewHolder();

    void bindView(View view);
}
