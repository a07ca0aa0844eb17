package unnamed;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;

import com.yandex.auth.YandexAccount;

import ru.yandex.se.log.DrawerItemType;

/**
 * Logs the login press, then opens the account sign-in screen only while still attached.
 */
final class LoginLaunchRunnable implements Runnable {
    private final DrawerPresenterImpl presenter;

    @Override
    public final void run() {
        DrawerPresenterImpl drawerPresenterImpl = presenter;
        LoggerRegistry.getStatLogger().logDrawerItem(DrawerItemType.LOGINPRESSED);
        Context context = drawerPresenterImpl.context;
        DrawerNavigator view = drawerPresenterImpl.view;
        if (context != null && view != null) {
            // The account service's sign-in screen: its accounts are the device's accounts of its type.
            Intent intent = AccountManager.newChooseAccountIntent(null, null,
                    new String[]{YandexAccount.ACCOUNT_TYPE}, false, null, null, null, null);
            view.startActivity2(intent);
        }
    }

    private LoginLaunchRunnable(DrawerPresenterImpl presenter) {
        this.presenter = presenter;
    }

    public static Runnable create(DrawerPresenterImpl presenter) {
        return new LoginLaunchRunnable(presenter);
    }
}
