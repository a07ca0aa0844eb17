package unnamed;

import com.yandex.auth.YandexAccount;

import java.util.List;

/**
 * Hands the account list to the view, if one is attached.
 */
final class AccountListRunnable implements Runnable
{
    private final DrawerPresenterImpl model;
    private final List accounts;
    private final YandexAccount account;

    @Override
    public final void run()
    {
        DrawerPresenterImpl drawerPresenterImpl = model;
        List list = accounts;
        YandexAccount yandexAccount = account;
        DrawerNavigator view = drawerPresenterImpl.view;
        if (view != null) {
            view.showAccounts(list, yandexAccount);
        }
    }

    /**
     * account is always null here, so showAccounts always receives no selected account.
     */
    private AccountListRunnable(DrawerPresenterImpl drawerPresenterImpl, List list) {
        model = drawerPresenterImpl;
        accounts = list;
        account = null;
    }
    public static Runnable create(DrawerPresenterImpl drawerPresenterImpl, List list) {
        return new AccountListRunnable(drawerPresenterImpl, list);
    }
}
