/*
 * Presenter for the navigation drawer: it handles login, menu item and activity-result events and
 * loads account data on the shared ExecutorHolder executor. attachView must come first: it stores
 * the view, registers a display-name receiver and may start a first-run account load. detachView
 * unregisters the receiver and nulls every collaborator, so posted runnables and async callbacks
 * check view, context or settings for null before acting.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import ru.yandex.se.log.DrawerItemType;

final class DrawerPresenterImpl implements DrawerPresenter {
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Calls reloadAccounts each time the display-name broadcast arrives while it is registered.
     */
    private BroadcastReceiver displayNameReceiver = new PreferencesChangeReceiver(this);
    private AppPreferences settings;
    private HistoryController accountStore;
    private StubFeature statsHelper;
    DrawerNavigator view;
    Context context;

    public DrawerPresenterImpl(Context context, AppPreferences settings, HistoryController accountStore, StubFeature statsHelper) {
        this.context = context;
        this.settings = settings;
        this.accountStore = accountStore;
        this.statsHelper = statsHelper;
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public final void attachView(DrawerNavigator view) {
        this.view = view;
        localBroadcastManager.registerReceiver(displayNameReceiver, new IntentFilter("ru.yandex.searchplugin.PreferencesManager.ACTION_DISPLAY_NAME_CHANGED"));
        // Without a mail client the view is finished at once, but the receiver registered above
        // stays registered until detachView.
        if (!BrowserIntents.hasMailClient(context)) {
            this.view.finish();
        }
        // The presenter fetches accounts itself only on a first run with an empty region. The
        // callback later reaches onAccountResult, either directly or from a worker thread.
        if (settings.isFirstRun() && TextUtils.isEmpty(settings.getRegion())) {
            ExecutorHolder.executor.submit(new AccountLoadTask(context, AccountLoginCallback.create(this)));
        }
    }

    final void onAccountResult(Bundle result) {
        AppPreferences preferencesManager = this.settings;
        Context context = this.context;
        // Null fields mean detachView has already run, so a late result is ignored rather than
        // stored.
        if (preferencesManager != null && context != null) {
            ExecutorHolder.storeAccountResult(context, preferencesManager, result);
            LoggerRegistry.getStatLogger().setSearchEngineEnabled(true);
            reloadAccounts();
        }
    }

    @Override
    public final void refresh() {
        reloadAccounts();
    }

    final void reloadAccounts() {
        // Settings load on the executor, and MainThreadEmptyCallback posts the loaded accounts
        // back to the main thread.
        ExecutorHolder.executor.submit(new SettingsLoadTask(context, settings, new MainThreadEmptyCallback(this)));
    }

    @Override
    public final void detachView() {
        localBroadcastManager.unregisterReceiver(displayNameReceiver);
        view = null;
        context = null;
        settings = null;
        accountStore = null;
        statsHelper = null;
        // localBroadcastManager is nulled here, so a later attachView on this instance would fail;
        // each instance is attached only once.
        localBroadcastManager = null;
    }

    @Override
    public final void onLoginClicked() {
        if (view != null) {
            view.post(LoginLaunchRunnable.create(this));
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK is handled. The extras are stored with the
        // search-engine flag set to false, and, unlike onAccountResult, no account reload follows.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    LoggerRegistry.getStatLogger().setSearchEngineEnabled(false);
                    ExecutorHolder.storeAccountResult(context, settings, data.getExtras());
                }
                break;
        }
    }

    @Override
    public final void onItemSelected(MenuItemType item) {
        if (view != null) {
            if (statsHelper != null) {
                StubFeature.isVisible();
            }
            StatLogger statLogger = LoggerRegistry.getStatLogger();
            switch (item) {
                case FEEDBACK:
                    view.post(FeedbackRunnable.create(this, statLogger));
                    break;
                case SETTINGS:
                    view.post(OpenSettingsRunnable.create(this, statLogger));
                    break;
                // EXIT is logged first. Then, only while attached, logout is queued on the
                // executor and locale, user agent and settings are cleared on this thread.
                case EXIT:
                    statLogger.logDrawerItem(DrawerItemType.EXIT);
                    AppPreferences preferencesManager = this.settings;
                    Context context = this.context;
                    if (context != null && preferencesManager != null) {
                        ExecutorHolder.executor.submit(new LogoutTask(context));
                        preferencesManager.setLocale(null);
                        preferencesManager.setUserAgent(null);
                        preferencesManager.resetSettings();
                    }
                    break;
                case CLEAR_HISTORY:
                    view.post(ClearHistoryRunnable.create(this, statLogger));
                    break;
                case ABOUT:
                    view.post(AboutRunnable.create(this, statLogger));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public final void onDrawerShown() {
        LoggerRegistry.getStatLogger().onWidgetRemoved();
        // accountStore is null after detach, so only the stat call runs then.
        if (accountStore != null) {
            accountStore.refresh();
        }
    }
}
