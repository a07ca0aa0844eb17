/*
 * RecyclerView adapter that shows one drawer row for each YandexAccount in its public accounts
 * list. Each row inflates drawer_menu_item_layout into a DrawerMenuItemView held by a
 * DrawerViewHolder. At bind time the holder takes the adapter's current menuItems, and the view is
 * bound with the account, the drawer navigator, those items, the image loader and preferences.
 * Callers change accounts and menuItems directly and must notify the adapter themselves.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.yandex.auth.YandexAccount;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import ru.yandex.searchplugin.am.DrawerMenuItemView;

public final class DrawerAccountsAdapter extends RecyclerView.Adapter {
    public final List<YandexAccount> accounts = new ArrayList<>();
    public Collection<MenuItemType> menuItems = EnumSet.noneOf(MenuItemType.class);
    private final DrawerNavigator drawerView;
    private final ImageLoader accountHelper;
    private final AppPreferences settings;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DrawerMenuItemView itemView = (DrawerMenuItemView) LayoutInflater.from(parent.getContext()).inflate(R.layout.drawer_menu_item_layout, parent, false);
        return new DrawerViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DrawerViewHolder drawerHolder = (DrawerViewHolder) holder;
        drawerHolder.menuItems = menuItems;
        final YandexAccount account = accounts.get(position);
        final DrawerMenuItemView itemView = (DrawerMenuItemView) drawerHolder.itemView;
        itemView.bind(account, drawerView, drawerHolder.menuItems, accountHelper, settings);
    }

    public DrawerAccountsAdapter(DrawerNavigator drawerView, ImageLoader accountHelper, AppPreferences settings) {
        this.drawerView = drawerView;
        this.accountHelper = accountHelper;
        this.settings = settings;
    }

    @Override
    public final int getItemCount() {
        // Row count comes only from accounts, so an empty list shows no rows even when menuItems
        // is non-empty.
        return accounts.size();
    }
}
