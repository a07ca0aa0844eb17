/*
 * Reports the push registration id to the stat logger once it exists. While the id is empty, it
 * gets a SharedPreferences by reflectively invoking the static method f on RegistrationStore with
 * the context. It then listens on those preferences through RegistrationIdListener, which calls
 * watchRegistrationId again when the id key changes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.lang.reflect.Method;

final class RegistrationIdWatcher {
    private final Context context;
    // Static, as the preferences hold their listeners weakly and nothing else holds this watcher.
    private static RegistrationIdListener prefsListener;

    public RegistrationIdWatcher(final Context context) {
        this.context = context;
    }

    public final void watchRegistrationId() {
        // A non-empty id is reported at once; null or empty starts the wait for a change.
        final String registrationId = PushClient.getPushToken(context);
        if (!TextUtils.isEmpty(registrationId)) {
            LoggerRegistry.getStatLogger().setMenuItem(registrationId);
        } else {
            try {
                final Method m = RegistrationStore.class.getDeclaredMethod("f", Context.class);
                m.setAccessible(true);
                // Passing null as the receiver works because the invoked method is static.
                final SharedPreferences sharedPreferences = (SharedPreferences) m.invoke(null, context);
                prefsListener = new RegistrationIdListener(this, sharedPreferences);
                sharedPreferences.registerOnSharedPreferenceChangeListener(prefsListener);
            } catch (Exception e) {
            }
        }
    }
}
