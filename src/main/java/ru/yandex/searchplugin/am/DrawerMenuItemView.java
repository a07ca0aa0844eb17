/*
 * Drawer view group that shows the signed-in account's avatar and name above a fixed set of menu
 * rows. onFinishInflate caches the child views, so bind must come after inflation. bind fills the
 * account header, hides the rows it is given and sets one shared click listener on all five rows.
 * A click maps the row's view id to a MenuItemType through a static table and passes it to the
 * navigator from the latest bind.
 */
package ru.yandex.searchplugin.am;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yandex.auth.YandexAccount;

import java.util.Collection;

import ru.yandex.searchplugin.R;
import unnamed.DrawerNavigator;
import unnamed.HostSetting;
import unnamed.ImageLoader;
import unnamed.MenuItemType;
import unnamed.AppPreferences;

public class DrawerMenuItemView extends LinearLayout {

    /**
     * Static table from row view id to menu item. It is filled once in an anonymous subclass
     * initializer and shared by all instances.
     */
    private static final SparseArray<MenuItemType> menuByViewId = new SparseArray<MenuItemType>() {
        {
            this.put(R.id.searchplugin_item_settings, MenuItemType.SETTINGS);
            this.put(R.id.searchplugin_item_clearhistory, MenuItemType.CLEAR_HISTORY);
            this.put(R.id.searchplugin_item_feedback, MenuItemType.FEEDBACK);
            this.put(R.id.searchplugin_item_about, MenuItemType.ABOUT);
            this.put(R.id.searchplugin_item_exit, MenuItemType.EXIT);
        }
    };

    protected static MenuItemType getMenuItem(final int viewId) {
        // SparseArray.get returns null for an id not in the table, for example a view other than
        // the five rows.
        return menuByViewId.get(viewId);
    }

    private ImageView avatarView;
    private TextView titleView;
    private View accountContainer, settingsView, clearHistoryView, feedbackView, aboutView, exitView;
    DrawerNavigator listener;
    YandexAccount account;
    private int avatarSize;
    /**
     * One listener serves all five rows. It reads the listener field at click time, so a rebind
     * with a new navigator takes effect without resetting the click handlers.
     */
    protected final OnClickListener clickListener = new OnClickListener() {
        @Override // android.view.View.OnClickListener
        public final void onClick(final View view) {
            final MenuItemType menuItem = getMenuItem(view.getId());
            final DrawerNavigator drawerNavigator = listener;
            final YandexAccount selectedAccount = account;
            drawerNavigator.onMenuItemSelected(menuItem);
        }
    };

    public DrawerMenuItemView(final Context context, final AttributeSet attributeSet, final int defStyle) {
        super(context, attributeSet, defStyle);
    }

    public DrawerMenuItemView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DrawerMenuItemView(final Context context, final AttributeSet attributeSet, final int defStyle, final int defStyleRes) {
        super(context, attributeSet, defStyle, defStyleRes);
    }

    public DrawerMenuItemView(final Context context) {
        super(context);
    }

    @Override // android.widget.LinearLayout, android.view.ViewGroup, android.view.View
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView)findViewById(R.id.searchplugin_item_account_title);
        accountContainer = findViewById(R.id.searchplugin_item_account);
        settingsView = findViewById(R.id.searchplugin_item_settings);
        clearHistoryView = findViewById(R.id.searchplugin_item_clearhistory);
        feedbackView = findViewById(R.id.searchplugin_item_feedback);
        aboutView = findViewById(R.id.searchplugin_item_about);
        exitView = findViewById(R.id.searchplugin_item_exit);
        avatarView = (ImageView)findViewById(R.id.searchplugin_item_avatar);
        // The avatar size is read once in pixels and is used as both the width and the height of
        // the resized image.
        avatarSize = getResources().getDimensionPixelSize(R.dimen.drawer_avatar_size);
    }

    public final void bind(final YandexAccount account, final DrawerNavigator listener, final Collection<MenuItemType> items, final ImageLoader imageLoader, final AppPreferences preferences) {
        this.account = account;

        if (account != null) {
            // The avatar URL embeds the account name and is passed through HostSetting.rewrite
            // before loading.
            final String s = HostSetting.rewrite(String.format("https://yapic.yandex.net/get/%s/normal", account.name));
            // The placeholder shows at once, and any request already tied to this image view is
            // cancelled before the new load starts, which uses the same placeholder.
            avatarView.setImageResource(R.drawable.drawer_avatar_placeholder);
            imageLoader.cancelRequest(avatarView);
            imageLoader.createRequest(s).placeholder(R.drawable.drawer_avatar_placeholder).resize(avatarSize, avatarSize).into(avatarView);

            // The account service gives the account's name as the user's name; the title shows it.
            titleView.setText(this.account.name);
            accountContainer.setVisibility(View.VISIBLE);
        } else {
            // With no account, the title is cleared and the whole account header is hidden.
            titleView.setText((CharSequence)null);
            accountContainer.setVisibility(View.GONE);
        }

        // The navigator is replaced on each bind, and clickListener uses whichever one was set
        // last.
        this.listener = listener;
        // Each item in items is hidden; rows not listed keep their current
        // visibility. DEBUG_PANEL has no row here.
        for (final MenuItemType by : items) {
            View view = null;
            switch (by) {
                case SETTINGS:
                    view = settingsView;
                    break;
                case CLEAR_HISTORY:
                    view = clearHistoryView;
                    break;
                case FEEDBACK:
                    view = feedbackView;
                    break;
                case ABOUT:
                    view = aboutView;
                    break;
                case EXIT:
                    view = exitView;
                    break;
                case DEBUG_PANEL:
                    break;
                default:
                    new StringBuilder("Unknown menu:").append(by);
            }
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
        // Click listeners are set on all five rows on every bind, whether the row is hidden or
        // not.
        settingsView.setOnClickListener(clickListener);
        clearHistoryView.setOnClickListener(clickListener);
        feedbackView.setOnClickListener(clickListener);
        aboutView.setOnClickListener(clickListener);
        exitView.setOnClickListener(clickListener);
    }
}
