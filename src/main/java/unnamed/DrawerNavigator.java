/*
 * View-side contract the drawer presenter drives: menu selection, showing accounts, starting
 * intents, finishing or closing, exposing the activity, and posting runnables.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.yandex.auth.YandexAccount;

import java.util.List;

public interface DrawerNavigator {
    void onMenuItemSelected(MenuItemType menuItemType);

    void showAccounts(List<YandexAccount> accounts,
                      YandexAccount account);

    void startService(Intent serviceIntent);

    void startActivity2(Intent activityIntent);

    void finish();

    Activity getActivity2();

    void close();

    void post(Runnable runnable);
}
