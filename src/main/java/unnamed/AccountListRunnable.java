/*
 * Deferred hand-off of an account list and one selected account from the presenter to its drawer
 * view. run reads the presenter's view when it runs, not when it is created.
 */
package unnamed;

import com.yandex.auth.YandexAccount;

import java.util.List;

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
        // The view can be gone by the time this runs; then the accounts are dropped and nothing
        // else happens.
        if (view != null) {
            view.showAccounts(list, yandexAccount);
        }
    }

    private AccountListRunnable(DrawerPresenterImpl drawerPresenterImpl, List list, YandexAccount yandexAccount) {
        model = drawerPresenterImpl;
        accounts = list;
        account = yandexAccount;
    }
    public static Runnable create(DrawerPresenterImpl drawerPresenterImpl, List list, YandexAccount yandexAccount) {
        return new AccountListRunnable(drawerPresenterImpl, list, yandexAccount);
    }
}
