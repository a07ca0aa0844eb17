/*
 * Runs the search screen. onCreate builds the dependency component and the suggest and search UI
 * components, then wires the omnibox, drawer, keyboard tracking and voice launcher together. It
 * restores the previously active page and the session storage, and passes the launch intent to
 * handleIntent, which starts a search or a voice request, or leaves the history page showing. Most
 * of what onResume registers is removed again in onPause: the local broadcast receiver, the
 * preference listener, the FAB preference observer and the phrase spotter. State survives
 * recreation in two places: the saved Bundle holds the flags, the active page class and the
 * suggest view state, and a ".session" file holds the session storage. onSaveInstanceState writes
 * that file, and onCreate reads it and then deletes it. Static helpers build and parse the search
 * intents that this activity accepts.
 */
package ru.yandex.searchplugin;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;

import com.yandex.android.websearch.QueryArgs;
import com.yandex.android.websearch.QuerySource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

import ru.yandex.se.log.ApplicationStartSource;
import ru.yandex.se.log.WidgetUiElement;
import ru.yandex.searchplugin.morda.MordaActivity;
import ru.yandex.searchplugin.omnibox.OmniboxView;
import ru.yandex.searchplugin.suggest.instant.InstantSuggestView;
import ru.yandex.searchplugin.suggest.tapahead.ui.SuggestListView;

import unnamed.ActivityModule;
import unnamed.ValueListener;
import unnamed.AppComponentImpl;
import unnamed.AppPreferences;
import android.support.v4.util.ArrayMap;
import unnamed.BrowserIntents;
import unnamed.CollectionUtils;
import unnamed.CompositeMapProvider;
import unnamed.CustomViewController;
import unnamed.DependencyProvider;
import unnamed.DrawerHandle;
import unnamed.DrawerHelper;
import unnamed.DrawerOpenListener;
import unnamed.DrawerSearchListener;
import unnamed.Prefs;
import unnamed.FabPreferenceObserver;
import unnamed.HistoryViewParams;
import unnamed.InstantSearchHost;
import unnamed.IntentTracker;
import unnamed.KeyboardHelper;
import unnamed.KeyboardVisibilityListener;
import android.support.v4.content.LocalBroadcastManager;
import unnamed.LocationPermissions;
import unnamed.LoggerRegistry;
import unnamed.MetaInfoWarmUp;
import unnamed.MordaFabController;
import unnamed.OmniboxModule;
import unnamed.PermissionManager;
import unnamed.PermissionUtils;
import unnamed.PermissionStatus;
import unnamed.PermissionChecker;
import unnamed.PhraseListener;
import unnamed.PhraseSpotterController;
import unnamed.PluginStatsReporter;
import unnamed.QueryFocusListener;
import unnamed.ReferrerTracker;
import unnamed.RepeatedQueryCounter;
import unnamed.ScrollTracker;
import unnamed.SearchActivityComponent;
import unnamed.SearchApplication;
import unnamed.SearchClickListener;
import unnamed.SearchComponentBuilder;
import unnamed.SearchComponents;
import unnamed.SearchContext;
import unnamed.SearchContextImpl;
import unnamed.SearchPage;
import unnamed.SearchPageView;
import unnamed.SearchPrefsListener;
import unnamed.SearchUiBuilder;
import unnamed.SearchUiComponentImpl;
import unnamed.SearchUiModule;
import unnamed.SearchViewArgs;
import unnamed.ServiceComponent;
import unnamed.SessionStorage;
import unnamed.SpeechCallback;
import unnamed.SpeechKitHelper;
import unnamed.SpeechLauncher;
import unnamed.SpeechLauncherProvider;
import unnamed.StartSource;
import unnamed.StatLogger;
import unnamed.StringPair;
import unnamed.StyleRegistry;
import unnamed.SuggestComponent;
import unnamed.SuggestViewCallback;
import unnamed.SuggestViewState;
import unnamed.HistoryView;
import unnamed.TtsModule;
import unnamed.TtsModuleInstance;
import unnamed.UrlUtils;
import unnamed.ViewProvider;
import unnamed.VoiceModuleInstance;
import unnamed.WebContentLayout;
import unnamed.WebViewUtils;
import unnamed.WidgetPreferences;
import unnamed.WidgetSizes;

/**
 * Exposes its built components through the DependencyProvider getters and its CustomViewController
 * through ViewProvider. It forwards drawer actions through DrawerHandle, and it starts voice input
 * when the phrase spotter reports a phrase.
 */
public class SearchActivity extends ActivityWithExitAnimation
        implements DependencyProvider, ViewProvider, DrawerHandle, PhraseListener {
    /**
     * Injected fields are filled by SearchComponents.getSearchComponent(this).inject(this) in
     * onCreate. They are null before that call, and sessionTracker is set back to null in
     * onDestroy.
     */
    @Inject
    public PhraseSpotterController sessionTracker;
    @Inject
    public AppPreferences settings;
    @Inject
    public PermissionManager permissionHelper;

    /**
     * Built only once, in initSuggest, while it is still null, and cleared in onDestroy. Most
     * collaborators below are fetched from it, so initSuggest must run before onCreate asks for
     * them.
     */
    public SearchActivityComponent component;
    private InstantSearchHost controllerManager;
    private SpeechLauncher voiceController;
    private SearchPageView searchRequestController;
    private CustomViewController panelsController;
    private DrawerSearchListener textWatcher;
    private DrawerHelper drawerController;
    private KeyboardHelper keyboardHelper;
    private SpeechCallback onStopHelper;
    /**
     * Recognized voice text and its encoded form, set by onActivityResult. onPostResume consumes
     * and clears it, so the search starts only after the activity is resumed again.
     */
    private StringPair pendingVoiceResult;

    /**
     * Starts true, so onBackPressed ignores the back key until the first onResume. onResume sets
     * it false and onPause sets it true.
     */
    private boolean paused = true;
    /**
     * Read from the intent in handleIntent and kept across recreation in the Bundle. When true,
     * finish fades the omnibox out and returns a result instead of closing at once.
     */
    private boolean fromMorda;
    /**
     * Defaults to true when the intent lacks the extra. When true, or when the fade was canceled,
     * finishWithResult returns RESULT_OK rather than result code 4.
     */
    private boolean forceProceedToMorda;
    private MordaFabController suggestPresenter;
    private StyleRegistry themeHelper;
    /**
     * The last settings.getCount() value seen by refreshSuggest. It starts at 0, so the first
     * refresh rebuilds the suggest views only if the preference is non-zero.
     */
    private int tabbarStyle;
    private ServiceComponent searchUi;
    private ScrollTracker listDecoration;
    /**
     * True when the device has no WebView package. onCreate then finishes before building
     * anything, and onDestroy skips all teardown.
     */
    private boolean unsupported = false;
    private SuggestComponent suggestHolder;

    private boolean pendingFinishFlag = false;
    /**
     * The previous keyboard visibility, so onKeyboardVisibility can act on the change from shown
     * to hidden.
     */
    private boolean keyboardShown;

    public static boolean isPendingFinishFlag(final SearchActivity activity) {
        return activity.pendingFinishFlag;
    }

    /**
     * Returns the value it stored, so a caller can use the call as an expression.
     */
    public static boolean setPendingFinishFlag(final SearchActivity activity, final boolean value) {
        activity.pendingFinishFlag = value;
        return value;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The check comes first because every later step needs the components. Passing null to
        // super.onCreate hands no saved state to the superclass for an activity that finishes
        // immediately.
        unsupported = !WebViewUtils.hasWebViewPackage(this);
        if (unsupported) {
            super.onCreate(null);
            finish();
            return;
        }

        // Removes the window background drawable before the layout is set, so the window draws
        // nothing behind the layout.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);

        // Injection must come before initSuggest and setSoftInputMode, because both read the
        // injected settings.
        SearchComponents.getSearchComponent(this).inject(this);

        setContentView(R.layout.activity_search);

        this.themeHelper = new StyleRegistry(this);
        themeHelper.setStyle(getSettings().getAppName());

        // Created before initSuggest, which reads suggestPresenter.callback and registers it with
        // listDecoration.
        suggestPresenter = new MordaFabController(this, SearchClickListener.create(this), themeHelper);

        final int maxAlphaOffset = getResources().getDimensionPixelSize(R.dimen.search_tools_fade_out_delta);
        this.listDecoration = new ScrollTracker(maxAlphaOffset);

        final DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_view);
        // focusClearer is a field initializer, so it already exists here even though it is
        // declared at the bottom of the class.
        drawerController = DrawerHelper.attach(drawerLayout, focusClearer);
        keyboardHelper = new KeyboardHelper(findViewById(R.id.windowContent), this);

        // Runs only after themeHelper, suggestPresenter, listDecoration and keyboardHelper exist,
        // because initSuggest passes all four into the modules it builds.
        initSuggest();

        // The stored preference value is used directly as the window's soft input mode.
        final int inputMode = settings.getStatus();
        getWindow().setSoftInputMode(inputMode);

        final SpeechLauncher searchPlugin = component.getSearchPlugin();
        this.voiceController = searchPlugin;

        searchRequestController = component.getViewPort();
        searchRequestController.setCallback(suggestPresenter);
        controllerManager = component.getPermissions();
        controllerManager.setMenu(drawerController);

        textWatcher = component.getDrawer();
        // Receives the current orientation here, and later orientations through
        // onConfigurationChanged.
        textWatcher.onDrawerOpened(drawerLayout, getResources().getConfiguration().orientation);

        onStopHelper = component.getNotifications();

        // A focus change in the omnibox reaches both the FAB controller and the drawer search
        // listener.
        controllerManager.setQueryFocusListener(new QueryFocusListener() {
            @Override
            public void onQueryFocusChanged(boolean hasFocus) {
                suggestPresenter.onQueryFocusChanged(hasFocus);
                textWatcher.setFocused(hasFocus);
            }
        });
        controllerManager.setQueryTextWatcher(textWatcher);

        drawerLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, drawerLayout));

        final ViewGroup contentFrame = (ViewGroup) findViewById(R.id.suggest_search_host);
        panelsController = new CustomViewController(this, contentFrame);

        // The warm-up is handed to the shared AsyncTask thread pool rather than run on the main
        // thread.
        MetaInfoWarmUp.warmUp(AsyncTask.THREAD_POOL_EXECUTOR);

        final Intent intent = getIntent();
        // True only when the launch intent carries no query arguments. Only then does a fresh
        // start open the history page with the keyboard shown.
        boolean autoStartIntro = parseQueryArgs(intent) == null;

        // The file lives in the app's private files directory. It is read only when the activity
        // is recreated, and an IOException is swallowed, so a missing or unreadable file just
        // means no session is restored.
        final File sessionFile = getFileStreamPath(".session");
        if (savedInstanceState != null) {
            fromMorda = savedInstanceState.getBoolean("EXTRA_FROM_MORDA");
            forceProceedToMorda = savedInstanceState.getBoolean("EXTRA_FORCE_PROCEED_TO_MORDA");
            try {
                if (sessionFile.exists()) {
                    final FileInputStream is = new FileInputStream(sessionFile);
                    try {
                        getSearchEngine().load(is);
                    } finally {
                        is.close();
                    }
                }
            } catch (IOException ignored) {
            }
        }

        // Holds the page class saved by onSaveInstanceState. It stays null if the class cannot be
        // loaded. A failure while restoring the suggest state after the class has loaded keeps the
        // loaded class.
        Class<?> currentTabId = null;
        if (savedInstanceState != null) {
            final String className = savedInstanceState.getString("SearchActivity.ActiveController");
            if (className != null) {
                try {
                    currentTabId = getClassLoader().loadClass(className);

                    final Parcelable state = savedInstanceState.getParcelable("SearchActivity.Suggest");
                    if (state != null) {
                        suggestHolder.getView().restoreState(state);
                    }
                } catch (ClassNotFoundException ignored) {
                } catch (ClassCastException ignored) {
                }
            }
        }

        // On a fresh start with query arguments, nothing is chosen here; handleIntent then
        // switches to the results page.
        if (currentTabId == null) {
            if (autoStartIntro) {
                controllerManager.setActiveController(component.getHistory());
                setSoftInputVisible(true);
            }

        } else {
            // Restore the page that was active before recreation; anything unknown falls back to the results page.
            SearchPage tab;
            // Compares against the three names that onSaveInstanceState can write. A
            // SearchPageView lands in the final branch.
            if (HistoryView.class.equals(currentTabId)) {
                tab = component.getHistory();
            } else if (SuggestViewState.class.equals(currentTabId)) {
                tab = suggestHolder.getView();
            } else {
                tab = component.getViewPort();
            }

            controllerManager.setActiveController(tab);
        }

        // Deleted on every creation, fresh or restored, so a file left by an earlier run is never
        // loaded on a later fresh start.
        if (sessionFile.exists()) {
            sessionFile.delete();
        }

        // handleIntent returns true only when it launched voice input. In every other case the
        // splash is scheduled.
        if (!handleIntent(intent, savedInstanceState)) {
            SearchApplication.scheduleSplash();
        }
    }

    /**
     * Returns true only when voice input was launched. It is called from onCreate with the saved
     * state and from onNewIntent with null.
     */
    private boolean handleIntent(final Intent intent, final Bundle savedInstanceState) {
        boolean handled = false;
        final StatLogger statLogger = LoggerRegistry.getStatLogger();

        // Only the first matching source is logged: notification, then widget, then a plain
        // ACTION_MAIN launch. Any other intent logs no start.
        if (BrowserIntents.isNotificationIntent(intent)) {
            statLogger.logAppStart(ApplicationStartSource.NOTIFICATIONBAR);
        } else if (BrowserIntents.isWidgetIntent(intent)) {
            final String widgetName = BrowserIntents.getWidgetPath(intent);
            WidgetSizes.toWidgetSize(widgetName);
            statLogger.logWidgetElement(WidgetUiElement.SEARCH);
            statLogger.logAppStart(WidgetSizes.toStartSource(widgetName));
            PluginStatsReporter.sendFirstClick(this, widgetName);
        } else if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
            statLogger.logAppStart(ApplicationStartSource.OTHER);
        }

        // Checked separately from the branches above, so a 4x4 widget intent also gets its widget
        // logging.
        if (BrowserIntents.is4x4WidgetIntent(intent)) {
            WidgetPreferences.getInstance(getApplicationContext()).skipMigrationHelper();
        }

        // Runs after onCreate restored these flags from the Bundle, so the intent values win. For
        // example, a plain ACTION_MAIN launch without extras gives fromMorda false and
        // forceProceedToMorda true, which leaves swipe-down enabled.
        fromMorda = intent.getBooleanExtra("EXTRA_FROM_MORDA", false);
        forceProceedToMorda = intent.getBooleanExtra("EXTRA_FORCE_PROCEED_TO_MORDA", true);
        controllerManager.setSwipeDownEnabled(fromMorda || forceProceedToMorda);

        final QueryArgs queryArgs = parseQueryArgs(intent);
        IntentTracker.track(intent);

        // A recreated activity keeps its restored page instead of re-running the query.
        // onNewIntent passes null, so each new intent with query arguments starts a search.
        if (queryArgs != null && savedInstanceState == null) {
            boolean fromViewport = intent.getBooleanExtra("EXTRA_FROM_VIEWPORT", false);
            searchRequestController.searchWith(queryArgs, fromViewport ? StartSource.VIEWPORT : StartSource.OTHER, null);
            controllerManager.setActiveController(searchRequestController);
            controllerManager.setOmniboxText(queryArgs.query, false, true);
        }

        // Voice can be requested by an extra or by a voice intent. Widget launches also report the
        // first click and log the voice element.
        if (intent.getBooleanExtra("EXTRA_REQUEST_VOICE_SEARCH", false) || BrowserIntents.isVoiceIntent(intent)) {
            if (BrowserIntents.isWidgetIntent(intent)) {
                final String widgetName = BrowserIntents.getWidgetPath(intent);
                PluginStatsReporter.sendFirstClick(this, widgetName);
                final StatLogger voiceLogger = LoggerRegistry.getStatLogger();
                WidgetSizes.toWidgetSize(widgetName);
                voiceLogger.logWidgetElement(WidgetUiElement.VOICESEARCH);
            }

            voiceController.launch();
            handled = true;
        }

        return handled;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Matches the orientation passed to onDrawerOpened in onCreate, so the drawer search
        // listener follows rotations.
        textWatcher.onDrawerSlide(newConfig.orientation);
    }

    /**
     * component and searchUi are built only on the first call. suggestHolder is rebuilt on every
     * call, and that is what refreshSuggest relies on when the preference changes.
     */
    private void initSuggest() {
        if (component == null) {
            final OmniboxView omnibox = (OmniboxView) findViewById(R.id.search_toolbar);
            final RecyclerView historyList = (RecyclerView) findViewById(R.id.content_recycler);
            final View toolsPanel = findViewById(R.id.search_tools);

            final SearchComponentBuilder builder = AppComponentImpl.builder()
                    .setApplicationComponent(SearchComponents.getSearchComponent(this));

            builder.historyModule = new HistoryViewParams(historyList, keyboardHelper);
            builder.viewModule = new SearchViewArgs(this, toolsPanel, themeHelper);
            builder.voiceModule = new SpeechLauncherProvider(this);
            builder.ttsModule = new TtsModule(this);
            builder.omniboxModule = new OmniboxModule(omnibox);
            builder.searchInputButtonsModule = new ActivityModule(this);
            component = builder.build();
        }

        // When settings.getMaxCount() is 0, the suggest list view is used with
        // createVoiceComponent. Any other value, such as 5, uses the instant suggest view and the
        // tts panel with createTtsComponent.
        if (settings.getMaxCount() == 0) {
            final SuggestListView list = (SuggestListView) findViewById(R.id.instant_list);
            suggestHolder = component.createVoiceComponent(new VoiceModuleInstance(list));
        } else {
            final InstantSuggestView suggest = (InstantSuggestView) findViewById(R.id.instant_view);
            final View ttsPanel = findViewById(R.id.tts_panel);
            suggestHolder = component.createTtsComponent(new TtsModuleInstance(suggest, ttsPanel));
        }

        if (searchUi == null) {
            // Registers the FAB callback with the scroll tracker, so scroll updates reach the FAB
            // controller.
            final SuggestViewCallback fabCallback = suggestPresenter.callback;
            listDecoration.addListener(fabCallback);

            // The optional overrides provider from settings is added first and the referrer
            // provider second. A null overrides provider is skipped.
            final CompositeMapProvider mapProvider = new CompositeMapProvider();
            final Provider<Map<String, String>> explicitProvider = settings.getOverridesProvider();
            if (explicitProvider != null) {
                mapProvider.addProvider(explicitProvider);
            }
            mapProvider.addProvider(ReferrerTracker.createReferrerProvider(this));

            final SearchUiBuilder builder = SearchUiComponentImpl.builder().setParentComponent(component);
            builder.searchUiModule = new SearchUiModule(this, component.getSearchInput(), component.getSearchUrlProvider(),
                    component.getLocationProvider(), component.getSearchListener(), component.getClientParams(),
                    component.getProviderSource(), component.getRequestHeaders(),
                    listDecoration, mapProvider,
                    suggestCallbacks, component.getNotifications(), settings, themeHelper);
            searchUi = builder.build();
        }
    }

    /**
     * Reruns initSuggest only when settings.getCount() differs from the cached value. For example,
     * with a cached 0 and a current 1, it stores 1 and rebuilds the suggest views; a second call
     * with 1 does nothing. It is called from onResume and from searchTypeReceiver.
     */
    final void refreshSuggest() {
        final int tabbarStyle = settings.getCount();
        if (tabbarStyle != this.tabbarStyle) {
            this.tabbarStyle = tabbarStyle;
            initSuggest();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("EXTRA_FROM_MORDA", fromMorda);
        outState.putBoolean("EXTRA_FORCE_PROCEED_TO_MORDA", forceProceedToMorda);
        final SearchPage active = controllerManager.getActiveController();

        // Writes HistoryView, SuggestViewState or, for any other page, SearchPageView as the class
        // name, and null when no page is active. onCreate maps these names back to pages.
        outState.putString("SearchActivity.ActiveController", active != null ?
                (active instanceof HistoryView ? HistoryView.class.getCanonicalName() :
                        active instanceof SuggestViewState ? SuggestViewState.class.getCanonicalName() :
                                SearchPageView.class.getCanonicalName()) : null);
        outState.putParcelable("SearchActivity.Suggest", suggestHolder.getView().saveState());

        try {
            final File sessionFile = getFileStreamPath(".session");
            // exists() short-circuits, so createNewFile runs only when the file is missing. An
            // IOException leaves the session unsaved without failing the state save.
            if (sessionFile.exists() || sessionFile.createNewFile()) {
                final FileOutputStream os = new FileOutputStream(sessionFile);
                try {
                    getSearchEngine().save(os);
                } finally {
                    os.close();
                }
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unfreezes the results page that onPause froze.
        searchRequestController.setFrozen(false);
        paused = false;
        LoggerRegistry.getStatLogger().setReferrerEnabled(true);
        CookieSyncManager.getInstance().startSync();
        invalidateOptionsMenu();
        refreshSuggest();

        // Fetched from the component again rather than through controllerManager, which holds the
        // object that component.getPermissions() returned in onCreate.
        component.getPermissions().applyInputMethodWorkaround();
        LocalBroadcastManager.getInstance(this).registerReceiver(searchTypeReceiver,
                new IntentFilter("ru.yandex.searchplugin.PreferencesManager.ACTION_SEARCH_TYPE_UI_CHANGED"));
        keyboardHelper.start();
        // The drawer is locked closed on each resume.
        drawerController.lockClosed();

        final MordaFabController fabController = this.suggestPresenter;
        fabController.setShown(false);
        // A new observer is attached on each resume. onPause removes it and sets the field to
        // null, so only one is registered while the activity is resumed.
        fabController.preferenceObserver = new FabPreferenceObserver(fabController);
        fabController.observable.addObserver(fabController.preferenceObserver);

        controllerManager.attachOmnibox();

        final AppPreferences preferences = getSettings();
        // The style is reapplied because the preference listener is removed while the activity is
        // paused, so a change made meanwhile would otherwise be missed.
        themeHelper.setStyle(preferences.getAppName());
        preferences.addPreferenceListener(preferenceListener);

        // The spotter starts only when it is enabled and audio permission is held. onPause stops
        // it when isPhraseSpotterReady reports true.
        if (SpeechKitHelper.isPhraseSpotterEnabled(this)
                && LocationPermissions.hasAudioPermissions(this)) {
            sessionTracker.start(this);
            controllerManager.startSpotter();
        }

        if (textWatcher != null) {
            textWatcher.onSearchClear();
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Handled here rather than in onActivityResult, so the search starts only once the
        // activity has fully resumed. The trimmed text is counted by queryBuilder, and its suggest
        // hint goes with the voice search.
        if (pendingVoiceResult != null) {
            final String query = pendingVoiceResult.first.trim();
            queryBuilder.onQuery(query);

            final QueryArgs voiceSearchArgs = createQueryArgsWithParams(query, QuerySource.Voice, null);
            searchRequestController.searchWith(voiceSearchArgs, StartSource.OTHER, queryBuilder.getSuggestHint());
            controllerManager.setActiveController(searchRequestController);
            pendingVoiceResult = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes the registrations made in onResume, so no listener or receiver outlives the
        // visible period.
        getSettings().removePreferenceListener(preferenceListener);
        searchRequestController.setFrozen(true);
        if (SpeechKitHelper.isPhraseSpotterReady()) {
            controllerManager.stopSpotter();
            sessionTracker.stop();
        }
        if (textWatcher != null) {
            textWatcher.onSearchFocus();
        }

        final MordaFabController fabController = this.suggestPresenter;
        fabController.observable.removeObserver(fabController.preferenceObserver);
        fabController.preferenceObserver = null;
        controllerManager.detachReceiver();

        paused = true;

        LoggerRegistry.getStatLogger().setReferrerEnabled(false);
        CookieSyncManager.getInstance().stopSync();

        // Resets only the soft input state, so the next resume does not force the keyboard open.
        setSoftInputVisible(false);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(searchTypeReceiver);
    }

    /**
     * The mask 0xf0 keeps the adjust bits and clears the state bits and any higher flags, and then
     * the new state is ORed in. For example, ADJUST_RESIZE with STATE_HIDDEN (0x12) becomes 0x10,
     * and then 0x14 with STATE_VISIBLE.
     */
    private void setSoftInputVisible(final boolean visible) {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.softInputMode &= 0xf0;
        attrs.softInputMode |= (visible ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE :
                WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
        getWindow().setAttributes(attrs);
    }

    @Override
    protected void onStop() {
        // The keyboard helper is stopped before super.onStop, mirroring its start in onResume.
        keyboardHelper.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Skipped for an unsupported device, where onCreate returned before creating any of these
        // objects.
        if (!unsupported) {
            suggestHolder.getLoader().cancel();
            component.getStubFeature().release();
            component.getSearchInput().clear2();
            controllerManager.unregisterBus();

            suggestPresenter.eventBus.unregister(suggestPresenter);
            sessionTracker = null;
            voiceController = null;

            // Clears the listeners and references held by this activity, so components built
            // around it no longer point back into it after destruction.
            themeHelper.listeners.clear();
            themeHelper = null;

            listDecoration.clearListeners();
            listDecoration = null;

            searchUi = null;
            component = null;
            suggestHolder = null;
        }
    }

    /**
     * When not launched from MordaActivity, this is a plain finish. Otherwise touch is disabled
     * and the omnibox fades out, and the activity finishes only in the fade callback, with the
     * canceled flag it reports.
     */
    @Override
    public void finish() {
        if (!fromMorda) {
            super.finish();
        } else {
            controllerManager.clearOmniboxFocus();
            touchEnabled = false;
            controllerManager.fadeOutOmnibox(new ValueListener() {
                @Override
                public void onChanged(boolean canceled) {
                    finishWithResult(canceled, false);
                }
            });
        }
    }

    /**
     * RESULT_OK with the scroll extra is returned when forceProceedToMorda is set or the fade was
     * canceled; otherwise result code 4 is returned. For example, fromMorda true with
     * forceProceedToMorda false and an uncanceled fade gives 4. It calls super.finish, so the fade
     * in finish is not started a second time.
     */
    private void finishWithResult(final boolean canceled, final boolean scrollToTop) {
        if (forceProceedToMorda || canceled) {
            final Intent data = new Intent();
            data.putExtra("EXTRA_SCROLL_MORDA_TO_TOP", scrollToTop);
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(4);
        }

        super.finish();
        overridePendingTransition(R.anim.stay_in_place, R.anim.hide_pane_down);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Trims the in-memory session storage held by the component.
        getSearchEngine().trim();
    }

    private SessionStorage getSearchEngine() {
        return component.getSearchInput();
    }

    @Override
    public void onBackPressed() {
        // The drawer is closed first. Back is then ignored while paused, and otherwise a custom
        // view, then the active page, gets to consume it. Only if none of them does, the default
        // handling runs, and that handling ends in finish.
        if (!drawerController.closeIfOpen()) {
            if (!paused && !panelsController.hideCustomView() && !controllerManager.handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 carries the voice recognizer's result. A non-empty language is always
            // stored, and a result code of 1 with non-empty text becomes the pending voice result
            // that onPostResume searches.
            case 1: {
                if (data != null) {
                    final String language = data.getStringExtra("ru.yandex.speechkit.gui.language");
                    if (!TextUtils.isEmpty(language)) {
                        settings.setUserAgent(language);
                    }

                    if (resultCode == 1) {
                        final String recognized = data.getStringExtra("ru.yandex.speechkit.gui.result");
                        if (!TextUtils.isEmpty(recognized)) {
                            final String encoded = data.getStringExtra("ru.yandex.speechkit.gui.result_encoded");
                            pendingVoiceResult = new StringPair(recognized, encoded);
                        }
                    } else {
                        final ru.yandex.speechkit.Error error =
                                (ru.yandex.speechkit.Error) data.getSerializableExtra("ru.yandex.speechkit.gui.error");
                        if (error == null) {
                            getString(R.string.error_message);
                        } else if (error.getCode() != 9) {
                            error.getString();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            // The menu key is consumed so the default menu handling never runs; instead, the menu
            // of controllerManager is dismissed.
            case KeyEvent.KEYCODE_MENU: {
                controllerManager.dismissMenu();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final CustomViewController getContentView() {
        return panelsController;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Passing null as saved state means a new intent with query arguments always starts a
        // search.
        handleIntent(intent, null);
    }

    @Override
    public final void setPendingAction(final Runnable actionRunnable) {
        drawerController.setPendingAction(actionRunnable);
    }

    @Override
    public final void unlock() {
        // Toggles the drawer open or closed.
        drawerController.toggle();
    }

    /**
     * Query arguments take precedence: the voice search extra is set only when queryArgs is null.
     * persistSource is set on the caller's QueryArgs object before it is put into the intent.
     */
    public static void putSearchExtras(final Intent intent, final boolean isRequestVoiceSearchEnabled,
                                       final QueryArgs queryArgs, final boolean fromMorda, final boolean fromViewport) {
        intent.setAction("ru.yandex.searchplugin.ACTION.SEARCH");

        if (queryArgs != null) {
            queryArgs.persistSource = true;
            intent.putExtra("ru.yandex.searchplugin.EXTRA.QUERY_ARGS", queryArgs);
        } else if (isRequestVoiceSearchEnabled) {
            intent.putExtra("EXTRA_REQUEST_VOICE_SEARCH", true);
        }

        if (fromMorda) {
            intent.putExtra("EXTRA_FROM_MORDA", true);
        }

        if (fromViewport) {
            intent.putExtra("EXTRA_FROM_VIEWPORT", true);
        }
    }

    /**
     * Any action other than the three handled here, or a missing or empty query, yields null. For
     * ACTION_VIEW, a URI such as ?text=cats&lr=2 gives the query "cats" with the source Deeplink
     * and the parameters text=cats and lr=2.
     */
    public static QueryArgs parseQueryArgs(final Intent intent) {
        final String action = intent.getAction();
        QueryArgs queryArgs = null;

        if ("ru.yandex.searchplugin.ACTION.SEARCH".equals(action)) {
            queryArgs = intent.getParcelableExtra("ru.yandex.searchplugin.EXTRA.QUERY_ARGS");

        } else if (Intent.ACTION_SEARCH.equals(action)) {
            final String query = intent.getStringExtra("query");
            if (!TextUtils.isEmpty(query)) {
                queryArgs = createQueryArgsWithParams(query, null, null);
            }

        } else if (Intent.ACTION_VIEW.equals(action)) {
            final Uri uri = intent.getData();
            if (uri != null) {
                final String query = uri.getQueryParameter("text");
                if (!TextUtils.isEmpty(query)) {
                    final Set<String> names = UrlUtils.getQueryParameterNames(uri);
                    final Map<String, String> parameters = new ArrayMap<String, String>(names.size());
                    if (!CollectionUtils.isEmpty(names)) {
                        for (final String name : names) {
                            parameters.put(name, uri.getQueryParameter(name));
                        }
                    }

                    queryArgs = createQueryArgsWithParams(query, QuerySource.Deeplink, parameters);
                }
            }
        }

        return queryArgs;
    }

    public static QueryArgs createQueryArgs(final String query, final QuerySource source) {
        return createQueryArgsWithParams(query, source, null);
    }

    public static QueryArgs createQueryArgsWithParams(final String query, final QuerySource source, final Map<String, String> parameters) {
        // A null source becomes External. Default arguments are applied before the explicit
        // parameters are put.
        final QueryArgs queryArgs = new QueryArgs(query, source == null ? QuerySource.External : source);

        WebContentLayout.applyDefaultArgs(queryArgs);

        if (!CollectionUtils.isEmpty(parameters)) {
            for (final Map.Entry<String, String> entry: parameters.entrySet()) {
                queryArgs.putParam(entry.getKey(), entry.getValue());
            }
        }

        return queryArgs;
    }

    public static void requestRecordPermission(final Activity activity) {
        // Despite its name, it requests the location permission set under request code 61, which
        // onRequestPermissionsResult routes to panelsController.
        PermissionChecker.requestMissingPermissions(activity, 61, LocationPermissions.LOCATION_PERMISSIONS);
    }

    public static void requestSecondaryPermission(final Activity activity) {
        // Requests the audio permission set.
        PermissionUtils.requestPermissions(activity, LocationPermissions.AUDIO_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        permissionHelper.requestPermissionsCode(permissions, PermissionStatus.DENIED);

        final List<String> grantedPermissions = PermissionChecker.getGrantedPermissions(permissions, grantResults);
        // For code 60, voice input starts if an audio permission was granted. For code 61, the
        // pending callbacks of the custom view controller are flushed with whether the location
        // permissions were granted.
        switch (requestCode) {
            case 60:
                if (LocationPermissions.containsAudioPermission(grantedPermissions)) {
                    voiceController.launch();
                }
                break;

            case 61:
                panelsController.flushCallbacks(LocationPermissions.containsLocationPermissions(grantedPermissions));
                break;
        }
    }

    @Override
    public final SearchActivityComponent getPreferences() {
        return component;
    }

    @Override
    public final SuggestComponent getEventLog() {
        return suggestHolder;
    }

    @Override
    public final ServiceComponent getSearchUi() {
        return searchUi;
    }

    private AppPreferences getSettings() {
        // Reads preferences from the search component on each call instead of using the injected
        // settings field.
        return SearchComponents.getSearchComponent(this).getAppPreferences();
    }

    /** Re-applies the tab bar style when its preference changes. */
    public static void onPreferenceChanged(final SearchActivity activity, final String key) {
        // Any other key is ignored.
        if ("search_tabbar_style".equals(key)) {
            activity.themeHelper.setStyle(activity.getSettings().getAppName());
        }
    }

    /**
     * The secondary search bar follows the content height and the keyboard; the omnibox loses its
     * focus when the keyboard goes away.
     */
    public static void onKeyboardVisibility(final SearchActivity activity, final int height, final boolean keyboardShown) {
        activity.textWatcher.onDrawerStateChanged(height, keyboardShown);
        // For example, a previous true with a current false clears the omnibox focus; false
        // followed by false does not.
        if (!keyboardShown && activity.keyboardShown) {
            activity.controllerManager.clearOmniboxFocus();
        }
        activity.keyboardShown = keyboardShown;
    }

    /** Leaves the search screen for the main page, logging the active page. */
    public static void handleRedButton(final SearchActivity activity) {
        Prefs.sendEvent(activity, "event.redbutton", false);
        final SearchPage active = activity.controllerManager.getActiveController();
        // "unknown" is logged when no page is active.
        final String pageName = active == null ? "unknown" : active.getFabIdentifier();
        LoggerRegistry.getStatLogger().logRedButton(pageName);
        // When launched from MordaActivity, it returns to it with RESULT_OK and a request to
        // scroll to the top. Otherwise it opens MordaActivity only if that is enabled, and with it
        // disabled it only logs.
        if (activity.fromMorda) {
            activity.finishWithResult(true, true);
        } else if (activity.settings.isMordaEnabled()) {
            activity.startActivity(new Intent(activity, MordaActivity.class));
            activity.finish();
        }
    }

    @Override
    public final void onPhraseDetected() {
        // The notifications helper is stopped before voice input launches, when that helper
        // exists.
        if (onStopHelper != null) {
            onStopHelper.onStop();
        }
        voiceController.launch();
    }

    /**
     * Created at construction with this activity. It is added in onResume and removed in onPause.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener preferenceListener = SearchPrefsListener.create(this);

    /**
     * Invoked when the drawer opens. It clears the omnibox focus and the focus of whatever view
     * currently holds it.
     */
    private final DrawerOpenListener focusClearer = new DrawerOpenListener() {
        @Override
        public void onOpened() {
            controllerManager.clearOmniboxFocus();
            final View focusedView = getCurrentFocus();
            if (focusedView != null) {
                focusedView.clearFocus();
            }
        }
    };

    /**
     * Counts the voice queries in onPostResume and supplies the suggest hint sent with the voice
     * search.
     */
    private final RepeatedQueryCounter queryBuilder = new RepeatedQueryCounter(2);
    /**
     * Registered for the search-type change broadcast only while resumed. Each broadcast makes
     * refreshSuggest check again whether the suggest views need rebuilding.
     */
    private BroadcastReceiver searchTypeReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refreshSuggest();
        }
    };

    /**
     * Handed to SearchUiModule in initSuggest. As a field initializer, it exists before onCreate
     * runs.
     */
    private final SearchContext suggestCallbacks = new SearchContextImpl(this, (byte) 0);
}
