/*
 * Shows the notification settings screen by hosting NotificationSettingsFragment in a container,
 * optionally told which preference to navigate to. Callers build the launch intent with
 * createIntent or createIntentForPreference. onCreate reads the preference key resource id back
 * from the extra, using 0 when it is absent. Each time the activity resumes, it calls the
 * notification preference and service hooks.
 */
package ru.yandex.searchplugin.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationService;
import ru.yandex.searchplugin.R;

import unnamed.BaseSearchActivity;
import unnamed.NotificationSettingsFragment;

public class SettingsActivity extends BaseSearchActivity {

    /**
     * Extra holding the string resource id of the preference key to open; 0 means no target.
     */
    private static final String EXTRA_NAVIGATE_TO_PREFERENCE_WITH_KEY_RES_ID =
            "EXTRA_NAVIGATE_TO_PREFERENCE_WITH_KEY_RES_ID";

    public static Intent createIntent(@NonNull final Context context) {
        return createIntentForPreference(context, 0);
    }

    public static Intent createIntentForPreference(
            @NonNull final Context context, @StringRes final int preferenceKeyResId) {
        final Intent result = new Intent(context, SettingsActivity.class);
        // 0 is never written, and onCreate defaults to 0, so an absent extra and a zero id give
        // the same result.
        if (preferenceKeyResId != 0) {
            result.putExtra(EXTRA_NAVIGATE_TO_PREFERENCE_WITH_KEY_RES_ID, preferenceKeyResId);
        }
        return result;
    }

    /**
     * @param savedInstanceState If the activity is being re-initialized after
     * previously being shut down then this Bundle contains the data it most
     * recently supplied in {@link #onSaveInstanceState}.  <b><i>Note: Otherwise it is null.</i></b>
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_lib_activity_notification_settings);
        final int preferenceKeyResId = getIntent().getIntExtra(
                EXTRA_NAVIGATE_TO_PREFERENCE_WITH_KEY_RES_ID, 0);
        // A fresh fragment is created on every onCreate but added only on a first creation. After
        // recreation, the fragment manager restores the one already added and this instance goes
        // unused.
        @SuppressWarnings("deprecation") final NotificationSettingsFragment fragment =
                NotificationSettingsFragment.newInstance(preferenceKeyResId);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Runs on every resume, including returns from other screens, not only on the first show.
        NotificationPreferences.disableAskForTurnOff();
        NotificationService.requestSettingsUpdate(this);
    }
}
