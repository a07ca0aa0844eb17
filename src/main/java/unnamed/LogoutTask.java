/*
 * Runs on whatever thread calls run(): for every account of the service's type it drops the cached
 * auth token, then posts an in-process broadcast.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.yandex.auth.YandexAccount;

/**
 * Signs the app out of the account service (drops the tokens it holds for its accounts), then
 * tells the drawer that the displayed account changed.
 */
final class LogoutTask implements Runnable {
    private final Context context;

    LogoutTask(Context context) {
        // Keeps the application context so a queued task does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void run() {
        AccountManager accountManager = AccountManager.get(context);
        for (Account account : accountManager.getAccountsByType(YandexAccount.ACCOUNT_TYPE)) {
            // peekAuthToken reads only the cached token; null means none is cached, so there is
            // nothing to invalidate.
            String token = accountManager.peekAuthToken(account, YandexAccount.ACCOUNT_TYPE);
            if (token != null) {
                accountManager.invalidateAuthToken(YandexAccount.ACCOUNT_TYPE, token);
            }
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(
                new Intent("ru.yandex.searchplugin.PreferencesManager.ACTION_DISPLAY_NAME_CHANGED"));
    }
}
