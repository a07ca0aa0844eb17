/*
 * Supplies the auth-token preference to the hub: its intent action, its "oauth" request parameter
 * and its current value read from the hub's authStore through getLocale.
 */
package unnamed;

import android.content.IntentFilter;
import android.text.TextUtils;

final class AuthTokenWatcher extends unnamed.PrefWatcher {
    final unnamed.PreferenceWatchHub owner;

    private AuthTokenWatcher(unnamed.PreferenceWatchHub watchHub) {
        super((byte) 0);
        this.owner = watchHub;
    }

    AuthTokenWatcher(unnamed.PreferenceWatchHub watchHub, byte b) {
        this(watchHub);
    }

    @Override
    final void addFilter(IntentFilter intentFilter) {
        intentFilter.addAction("ru.yandex.searchplugin.PreferencesManager.ACTION_AUTH_TOKEN_CHANGED");
    }

    @Override
    final void addParam(unnamed.MordaViewRequestBuilder builder) {
        // A null or empty value adds no parameter, so the request then carries no "oauth" entry at
        // all.
        String str = (String) value;
        if (!TextUtils.isEmpty(str)) {
            builder.putParam("oauth", str);
        }
    }

    @Override
    final String getDefault() {
        return "-";
    }

    @Override
    final String getKey() {
        return "authToken";
    }

    @Override
    final java.lang.Object readValue() {
        return owner.authStore.getLocale();
    }
}
