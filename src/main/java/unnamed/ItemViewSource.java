/*
 * Supplies child views by position and reports whether any exist.
 */
package unnamed;

import android.view.View;

public abstract class ItemViewSource {
    public abstract View getChildView(int position);

    public abstract boolean hasChildren();
}
