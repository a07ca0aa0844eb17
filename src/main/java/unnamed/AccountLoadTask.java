/*
 * Runnable that does one account lookup per run, keeping only the application context and the
 * callback.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.content.Context;

import com.yandex.auth.YandexAccount;

/**
 * Asks the account service for the token of the first signed-in account on the device; the
 * callback gets the account manager's result (account name and token). No account, no request.
 */
final class AccountLoadTask implements Runnable {
    private final Context context;
    private final AccountManagerCallback callback;

    AccountLoadTask(Context context, AccountManagerCallback callback) {
        // Keeps the application context, so an Activity passed in is not held by the task.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    @Override
    public final void run() {
        AccountManager accountManager = AccountManager.get(context);
        Account[] accounts = accountManager.getAccountsByType(YandexAccount.ACCOUNT_TYPE);
        if (accounts.length > 0) {
            // A null handler makes the callback run on the main thread. With notifyAuthFailure
            // false, no sign-in notification is posted.
            accountManager.getAuthToken(accounts[0], YandexAccount.ACCOUNT_TYPE, null, false, callback, null);
        }
    }
}
