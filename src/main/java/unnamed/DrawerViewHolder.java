package unnamed;

import android.view.View;

import java.util.Collection;
import java.util.EnumSet;

/**
 * Holder for a DrawerMenuItemView; the adapter overwrites menuItems on every bind.
 */
public final class DrawerViewHolder extends ItemViewHolder {
    Collection<MenuItemType> menuItems = EnumSet.noneOf(MenuItemType.class);

    public DrawerViewHolder(View view) {
        super(view);
    }
}
