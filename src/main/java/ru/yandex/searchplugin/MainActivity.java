/*
 * Acts as a pass-through activity: onCreate records launch timing, refreshes the account
 * preferences, picks a target screen from the incoming intent, starts it without animation and
 * always finishes itself. When the home screen is enabled, launcher intents open the tabbed or
 * plain home screen, and other intents are carried as an extra of a home-screen intent. Otherwise
 * the intent is passed on to SearchActivity, with WelcomeActivity placed in front while
 * notifications are disabled. The static helpers build these intents, and an experiment flag
 * chooses which home-screen class is used.
 */
package ru.yandex.searchplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import ru.yandex.se.log.AppLaunchType;
import ru.yandex.searchplugin.morda.MordaActivity;
import ru.yandex.searchplugin.morda.MordaTabActivity;
import ru.yandex.searchplugin.welcome.WelcomeActivity;

import unnamed.AppComponent;
import unnamed.AppLaunchEvent;
import unnamed.AppLaunchTracker;
import unnamed.BaseSearchActivity;
import unnamed.LoggerRegistry;
import unnamed.MainActivityTask;
import unnamed.ExperimentFlags;
import unnamed.PreferencesProvider;
import unnamed.SearchComponents;
import unnamed.StubFeature;

public class MainActivity extends BaseSearchActivity {

    /**
     * Boolean extra read in onCreate. When it is true, a non-launcher intent opens the home
     * screen, keeping only its card scroll target, instead of being passed along as a search.
     */
    private static final String EXTRA_FORCE_OPEN_MORDA = "EXTRA_FORCE_OPEN_MORDA";

    /** Создает интент на MainActivity с требованием открыть морду. */
    public static Intent newForceOpenMordaIntent(final Context context) {
        return new Intent(context, MainActivity.class)
                .putExtra(EXTRA_FORCE_OPEN_MORDA, true);
    }

    /**
     * Builds a home-screen intent that clears and replaces the current task. Only the card id is
     * copied from fromIntent, and only when it is non-empty, so a null intent or an empty id adds
     * no extra.
     */
    public static Intent createMordaScrollIntent(final Context context,
                                                 final Intent fromIntent) {
        final Intent intent = createMordaIntent(context)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (fromIntent != null) {
            final String scrollToCardId = fromIntent.getStringExtra("EXTRA_SCROLL_MORDA_TO_CARD");
            if (!TextUtils.isEmpty(scrollToCardId)) {
                intent.putExtra("EXTRA_SCROLL_MORDA_TO_CARD", scrollToCardId);
            }
        }
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final AppComponent component = SearchComponents.getSearchComponent(getApplicationContext());
        component.getExecutor().execute(MainActivityTask.create(this));
        final AppLaunchTracker launchTracker = component.getAppLaunchTracker();
        launchTracker.markEvent(AppLaunchEvent.MAIN_ACTIVITY_ON_CREATE_STARTED, AppLaunchType.WARMSTART);
        component.getStubFeature();
        StubFeature.prepare();
        component.getStubFeature();
        StubFeature.release();

        final AppComponent appComponent = SearchComponents.getSearchComponent(this);
        final PreferencesProvider preferencesProvider = appComponent.getPreferencesProvider();
        // Preferences are refreshed before being handed to setAccount, so the account is set from
        // current values.
        preferencesProvider.refresh();
        appComponent.getAppPreferences().setAccount(preferencesProvider);

        final Intent mainIntent = getIntent();
        Intent startActivityIntent = null;
        if (SearchComponents.getSearchComponent(this).getAppPreferences().isMordaEnabled()) {
            if (isMainAction(mainIntent)) {
                // On a launcher intent, a home screen is started only when this activity is the
                // task root. Otherwise only finish() runs, so the activity already beneath it
                // shows again.
                if (isTaskRoot()) {
                    startActivityIntent = createMordaIntent(this);
                }
            } else {
                // Works on a copy so that the flag change below does not alter the intent returned
                // by getIntent().
                final Intent searchIntent = new Intent(mainIntent);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                        && Intent.ACTION_ASSIST.equals(searchIntent.getAction())) {
                    // Для ассист-интента снимаем FORWARD_RESULT и сами отдаем результат
                    searchIntent.setFlags(searchIntent.getFlags() & ~Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    setResult(RESULT_OK);
                }
                if (mainIntent.getBooleanExtra(EXTRA_FORCE_OPEN_MORDA, false)) {
                    startActivityIntent = createMordaScrollIntent(this, searchIntent);
                } else {
                    // As task root, the home screen starts inside this task. Otherwise NEW_TASK
                    // and CLEAR_TASK make it the root of a fresh task.
                    if (isTaskRoot()) {
                        startActivityIntent = createMordaWithSearchIntent(this, searchIntent);
                    } else {
                        startActivityIntent = createMordaWithSearchIntent(this, searchIntent)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                }
            }
        } else {
            if (isMainAction(mainIntent)) {
                if (isTaskRoot()) {
                    // A launcher intent reaches search with SINGLE_TOP, but only from the task
                    // root. Any other intent replaces the task.
                    startActivityIntent = createSearchIntent(this, mainIntent, false);
                }
            } else {
                startActivityIntent = createSearchIntent(this, mainIntent, true);
            }
            // The home screens take the welcome fragment themselves, the search screen doesn't:
            // until the welcome is passed (its continue sets this flag), it comes first and goes
            // on to the search.
            if (startActivityIntent != null && !appComponent.getAppPreferences().isNotificationsEnabled()) {
                // The chosen target intent is carried inside the welcome intent under
                // SOURCE_INTENT.
                startActivityIntent = new Intent(this, WelcomeActivity.class).putExtra("SOURCE_INTENT", startActivityIntent);
            }
        }

        if (startActivityIntent != null) {
            startActivity(startActivityIntent);
            // remove animation after starting Activity.
            overridePendingTransition(0, 0);
        }
        // Runs on every path, including when nothing was started.
        finish();
        launchTracker.markEvent(AppLaunchEvent.MAIN_ACTIVITY_ON_CREATE_FINISHED);
    }

    private static Intent createMordaIntent(final Context context) {
        // The true argument is passed straight to the flag check. A positive result selects the
        // tabbed home screen.
        if (ExperimentFlags.isEnableTabs(context, true)) {
            return new Intent(context, MordaTabActivity.class);
        } else {
            return new Intent(context, MordaActivity.class);
        }
    }

    private static Intent createMordaWithSearchIntent(final Activity activity, final Intent mainIntent) {
        return createMordaIntent(activity)
                .putExtra("EXTRA_SEARCH_INTENT", mainIntent);
    }

    private static Intent createSearchIntent(final Activity activity, final Intent mainIntent, final boolean forceTop) {
        // The copy keeps the original action, data and extras. Only the target class changes, and
        // EXTRA_FORCE_PROCEED_TO_MORDA is added as false. setFlags below replaces every flag
        // carried over from the source intent.
        final Intent intent = new Intent(mainIntent)
                .setClass(activity, SearchActivity.class)
                .putExtra("EXTRA_FORCE_PROCEED_TO_MORDA", false);
        if (forceTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        return intent;
    }

    private static boolean isMainAction(final Intent mainIntent) {
        return Intent.ACTION_MAIN.equals(mainIntent.getAction());
    }

    /**
     * Reads fontScale from the application resources, using 0 when the resources or the
     * configuration are null. The value is logged only when it is non-zero.
     */
    public static void applyFontScale(final MainActivity mainActivity) {
        final Context appContext = mainActivity.getApplicationContext();
        final float fontScale = appContext.getResources() != null
                && appContext.getResources().getConfiguration() != null
                ? appContext.getResources().getConfiguration().fontScale
                : 0f;
        if (fontScale != 0.0f) {
            LoggerRegistry.getStatLogger().logFloat(fontScale);
        }
    }
}
