/*
 * Row view that binds a LayoutItem and handles clicks.
 */
package unnamed;

import android.view.View;

public interface LayoutItemView {
    void bind(LayoutItem item);

    View getView();

    void onClick();
}
