/*
 * Because it is a TextWatcher it also receives every edit of the query text. The remaining
 * callbacks report drawer open, slide and state changes, the focus of the bar, and search focus or
 * clearing.
 */
package unnamed;

import android.support.v4.widget.DrawerLayout;
import android.text.TextWatcher;

/**
 * The secondary search bar above the keyboard: follows the drawer, the layout, the query text and
 * the omnibox focus.
 */
public interface DrawerSearchListener extends TextWatcher {
    void onDrawerOpened(DrawerLayout drawerLayout, int orientation);

    void onDrawerStateChanged(int offsetY, boolean expanded);

    void onDrawerSlide(int orientation);

    void setFocused(boolean focused);

    void onSearchFocus();

    void onSearchClear();
}
