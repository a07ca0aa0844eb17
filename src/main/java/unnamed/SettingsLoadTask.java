/*
 * Builds the account list for settings: it reads the saved account name, then turns every account
 * of YandexAccount.ACCOUNT_TYPE into a YandexAccount, keeping the one whose name matches. The
 * callback gets the full list and the match, or null for the match when none has the saved name.
 */
package unnamed;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.text.TextUtils;

import com.yandex.auth.YandexAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the accounts of the account service and picks the signed-in one (the name stored from the
 * last sign-in result), then hands both to the callback.
 */
final class SettingsLoadTask implements Runnable {
    private final Context context;
    private final AppPreferences settings;
    private final MainThreadEmptyCallback callback;

    SettingsLoadTask(Context context, AppPreferences settings, MainThreadEmptyCallback callback) {
        // The application context is kept so the task holds no activity while it runs.
        this.context = context.getApplicationContext();
        this.settings = settings;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String currentName = SearchComponents.getSearchComponent(context).getAccountPreferences().getAccountName();
        List<YandexAccount> accounts = new ArrayList<YandexAccount>();
        YandexAccount current = null;
        // The list follows the order the account manager returns.
        for (Account account : AccountManager.get(context).getAccountsByType(YandexAccount.ACCOUNT_TYPE)) {
            YandexAccount yandexAccount = new YandexAccount(account.name);
            accounts.add(yandexAccount);
            // Account names are never null, so a null saved name matches nothing and current stays
            // null.
            if (TextUtils.equals(account.name, currentName)) {
                current = yandexAccount;
            }
        }
        callback.onResult(accounts, current);
    }
}
