/*
 * Submits one Work to the given executor. Unless it is cancelled before it runs, that Work stores
 * a lowercased country code under "country" in the default preferences. It writes only when the
 * key is absent, so a value already there is never overwritten. deviceCountry prefers the SIM's
 * ISO code and falls back to the default locale's country.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * First-start values of the preference store, written on the work thread: the country the device
 * is in (from its SIM, else its locale), which the first startup request sends as country_init
 * until the startup server names one.
 */
public final class PreferencesInitializer {
    private PreferencesInitializer() {
    }

    public static void init(final Context context, WorkExecutor executor) {
        executor.submit(new Work() {
            // Volatile because discard or cancel may run on another thread than execute. Both only
            // set this flag, so a Work already past the check runs to the end.
            private volatile boolean cancelled;

            @Override
            public void execute() {
                if (cancelled) {
                    return;
                }
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                if (!prefs.contains("country")) {
                    String country = deviceCountry(context);
                    if (!TextUtils.isEmpty(country)) {
                        prefs.edit().putString("country", country).apply();
                    }
                }
            }

            @Override
            public void discard() {
                cancelled = true;
            }

            @Override
            public void cancel() {
                cancelled = true;
            }
        });
    }

    static String deviceCountry(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service this is null, and it then falls to the locale just like an
        // empty SIM code.
        String country = telephony != null ? telephony.getSimCountryIso() : null;
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        // Lowercased in the English locale so the case mapping doesn't change with the device
        // language; for example "US" becomes "us". The locale's country can be empty, and init
        // then writes nothing.
        return country == null ? null : country.toLowerCase(Locale.ENGLISH);
    }
}
