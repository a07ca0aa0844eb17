package unnamed;

import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import java.util.concurrent.ExecutorService;

/**
 * The executor the side menu's account tasks run on (set by the Application), and the storing of
 * a sign-in result.
 */
public final class ExecutorHolder {
    public static volatile ExecutorService executor;

    private ExecutorHolder() {
    }

    /** Keeps the signed-in account's name and token from an account manager result. */
    public static void storeAccountResult(Context context, AppPreferences preferences, Bundle result) {
        if (result == null) {
            return;
        }
        String name = result.getString(AccountManager.KEY_ACCOUNT_NAME);
        if (name != null) {
            SearchComponents.getSearchComponent(context).getAccountPreferences().setAccountName(name);
        }
        String token = result.getString(AccountManager.KEY_AUTHTOKEN);
        if (token != null) {
            preferences.setLocale(token);
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                    new Intent("ru.yandex.searchplugin.PreferencesManager.ACTION_AUTH_TOKEN_CHANGED"));
        }
    }
}
