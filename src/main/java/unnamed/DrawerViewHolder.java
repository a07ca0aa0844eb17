/*
 * Row holder for DrawerAccountsAdapter. menuItems starts as an empty EnumSet and is replaced with
 * the adapter's set on every bind.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Collection;
import java.util.EnumSet;

public final class DrawerViewHolder extends RecyclerView.ViewHolder {
    Collection<MenuItemType> menuItems = EnumSet.noneOf(MenuItemType.class);

    public DrawerViewHolder(View view) {
        super(view);
    }
}
