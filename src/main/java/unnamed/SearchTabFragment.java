/*
 * Runs the search tab. onCreate injects dependencies. onCreateView inflates the layout, builds the
 * components, picks the active page (history, suggest or results) from saved state or the intent,
 * and then hands the intent to handleIntent. onViewCreated opens a query taken from the arguments
 * or from the saved preference. onResume and onPause work in pairs: they register and remove
 * receivers and listeners, unfreeze and freeze the results view, and start and stop the phrase
 * spotter. Queries from intents, deep links and voice results all go through applyQuery, which
 * sends them to the results view.
 */
package unnamed;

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
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import ru.yandex.searchplugin.omnibox.OmniboxView;
import ru.yandex.searchplugin.suggest.instant.InstantSuggestView;
import ru.yandex.searchplugin.suggest.tapahead.ui.SuggestListView;

/**
 * Search tab fragment that wires the omnibox, the suggest views and the results view through the
 * components built in initComponents.
 */
public final class SearchTabFragment extends Fragment implements ViewProvider, DependencyProvider, BackPressHandler, SearchHost, FullscreenListener, PhraseListener {

  /**
   * Built in onCreateView from the scroll-threshold dimension before initComponents passes it to
   * the service module; onDestroy clears its listeners and sets the field to null.
   */
  private ScrollTracker itemDecoration;
  /**
   * Holds the voice query and its encoded form from onActivityResult until onResume applies them
   * and sets the field back to null.
   */
  private StringPair pendingVoiceResult;

  private View rootView;

  /**
   * Taken from the screen component's getPermissions in onCreateView; it switches the active page
   * and owns the omnibox text, focus and spotter for the rest of the fragment.
   */
  InstantSearchHost queryController;
  /**
   * The results view, taken from getViewPort. Every query reaches it through searchWith in
   * applyQuery, and it stays frozen between onPause and onResume.
   */
  private SearchPageView searchRequestHandler;

  /**
   * Wraps the suggest_search_host container. Back first asks it to hide a custom view, and
   * permission request 61 passes its outcome to it.
   */
  private CustomViewController resultsController;

  /**
   * Set from getSearchPlugin and launched for voice search; onDestroy sets it to null.
   */
  private SpeechLauncher interactionController;

  /**
   * Injected in onCreate. onResume starts it with this fragment as the phrase listener when the
   * checks pass, and onPause stops it when the spotter is ready.
   */
  @Inject
  PhraseSpotterController suggestManager;
  @Inject
  AppPreferences settings;
  @Inject
  PermissionManager permissionHelper;

  /**
   * Taken from getDrawer. It also serves as the query text watcher, and it receives the new
   * orientation on every configuration change.
   */
  DrawerSearchListener orientationHandler;
  /**
   * Taken from getNotifications; onPhraseDetected stops it before launching voice search.
   */
  private SpeechCallback keyboardHelper;

  /**
   * Both flags are read from the saved bundle or the intent extras, and onSaveInstanceState writes
   * them back.
   */
  private boolean fromMorda;
  private boolean forceProceedToMorda;
  /**
   * Counts repeated queries; the value 2 is passed straight to the counter.
   */
  private final RepeatedQueryCounter recentQueries = new RepeatedQueryCounter(2);

  /**
   * Starts out true because the fragment is not resumed until onResume runs.
   */
  private boolean paused = true;

  boolean initialized = false;
  private boolean needsQueryRestore;
  private boolean legacyLayout = false;
  /**
   * A true value makes the next Back that nothing else handles call returnToMorda through
   * consumePendingBack; onStart, applyQuery and the results view callback all clear it.
   */
  private boolean backPending = false;
  private boolean initialFlag = true;

  /**
   * The last suggest style value seen by onTabStyleChanged. It starts at 0, so the first check
   * rebuilds only if the setting is non-zero: a count of 0 matches and nothing happens, while 1
   * triggers initComponents.
   */
  private int searchTabStyle;
  /**
   * Wraps the toolbar and is also passed to the history module; it is started in onResume and
   * stopped in onStop.
   */
  private KeyboardHelper toolbarController;

  /**
   * Registered with the local broadcast manager only between onResume and onPause.
   */
  private BroadcastReceiver searchTypeReceiver = new SearchReceiver(this);
  /**
   * Created once per fragment, so the instance removed in onPause is the same one added in
   * onResume.
   */
  private final SharedPreferences.OnSharedPreferenceChangeListener prefsListener = PreferenceChangeListener.create(this);
  private final DrawerOpenListener focusClearer = new FocusClearer(this);

  /**
   * Built once by initComponents and set to null in onDestroy; most collaborators of the fragment
   * are fetched from it.
   */
  SearchActivityComponent screenComponent;
  /**
   * Replaced on every initComponents call with a component for either the list or the instant
   * suggest view, depending on the style setting.
   */
  SuggestComponent suggestProvider;
  /**
   * Built once in initComponents; the local variable of the same name in onCreateView is a
   * different object.
   */
  ServiceComponent contentController;
  /**
   * Created in onCreateView before initComponents, because both the view module and the service
   * module take it. Its style follows the app name setting on create and on resume.
   */
  StyleRegistry tabBar;
  /**
   * Passed to the service module as the fragment's UI callbacks.
   */
  private final ComponentProvider2 uiCallbacks = new FragmentComponentProvider(this, (byte) 0);

  @Override
  public final void onCreate(final Bundle savedInstanceState) {
    // When the activity is not ready, saved state is dropped; onDestroy relies on this flag to
    // skip its teardown.
    legacyLayout = !WebViewUtils.hasWebViewPackage(getActivity());
    if (legacyLayout) {
      // Passing null keeps the framework from restoring child state that this mode cannot use.
      super.onCreate(null);
    } else {
      getActivity().getWindow().setBackgroundDrawable(null);
      super.onCreate(savedInstanceState);
    }
    // Both modes read the injected settings, spotter and permissions from onCreateView on.
    SearchComponents.getSearchComponent(getActivity()).inject(this);
  }

  /**
   * Logs how the app was started, applies any query carried by the intent, and starts voice search
   * when asked. Returns true only when voice search was launched.
   */
  private boolean handleIntent(final Intent intent, final Bundle savedInstanceState) {
    final StatLogger reporter = LoggerRegistry.getStatLogger();
    // Only one start source is logged: a notification first, then a widget, then a plain main
    // action; any other intent logs none.
    if (BrowserIntents.isNotificationIntent(intent)) {
      reporter.logAppStart(ApplicationStartSource.NOTIFICATIONBAR);
    } else if (BrowserIntents.isWidgetIntent(intent)) {
      final String widgetPath = BrowserIntents.getWidgetPath(intent);
      WidgetSizes.toWidgetSize(widgetPath);
      reporter.logWidgetElement(WidgetUiElement.SEARCH);
      reporter.logAppStart(WidgetSizes.toStartSource(widgetPath));
      PluginStatsReporter.sendFirstClick(getActivity(), widgetPath);
    } else if (intent != null && Intent.ACTION_MAIN.equals(intent.getAction())) {
      reporter.logAppStart(ApplicationStartSource.OTHER);
    }

    // This check is independent of the logging chain above, so it runs whatever start source was
    // logged.
    if (BrowserIntents.is4x4WidgetIntent(intent)) {
      final WidgetPreferences widgetPreferences = WidgetPreferences.getInstance(getActivity().getApplicationContext());
      widgetPreferences.skipMigrationHelper();
    }

    // Reading extras here assumes the intent is not null, even though the checks above allow for
    // null.
    fromMorda = intent.getBooleanExtra("EXTRA_FROM_MORDA", false);
    // The defaults differ: a missing from-morda extra reads as false, while a missing
    // force-proceed extra reads as true.
    forceProceedToMorda = intent.getBooleanExtra("EXTRA_FORCE_PROCEED_TO_MORDA", true);

    final QueryArgs queryArgs = getQueryArgsFromIntent(intent);
    IntentTracker.track(intent);

    boolean consumed = false;
    // After recreation the restored controller already holds the search, so the intent's query is
    // applied only on a fresh start.
    if (queryArgs != null && savedInstanceState == null) {
      // An intent with the viewport extra starts the search with source VIEWPORT, any other with
      // OTHER; no suggest hint is passed.
      applyQuery(queryArgs,
                 intent.getBooleanExtra("EXTRA_FROM_VIEWPORT", false)
                     ? StartSource.VIEWPORT
                     : StartSource.OTHER,
                 null);
      queryController.setActiveController(searchRequestHandler);
      queryController.setOmniboxText(queryArgs.query, false, true);
    }

    // Voice search is requested by either the explicit extra or a voice intent, even when a query
    // was already applied above.
    final boolean requestVoiceSearch =
        intent.getBooleanExtra("EXTRA_REQUEST_VOICE_SEARCH", false)
            || BrowserIntents.isVoiceIntent(intent);
    if (requestVoiceSearch) {
      // For a widget intent this is a second first-click report and a second element log, this
      // time for the voice element.
      if (BrowserIntents.isWidgetIntent(intent)) {
        final String widgetPath = BrowserIntents.getWidgetPath(intent);
        PluginStatsReporter.sendFirstClick(getActivity(), widgetPath);
        final StatLogger statLogger = LoggerRegistry.getStatLogger();
        WidgetSizes.toWidgetSize(widgetPath);
        statLogger.logWidgetElement(WidgetUiElement.VOICESEARCH);
      }
      interactionController.launch();
      consumed = true;
    }
    return consumed;
  }

  @Override
  public final View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                           final Bundle savedInstanceState) {
    // Order matters here: the tab bar and scroll tracker must exist before initComponents, because
    // the service module takes both as arguments.
    rootView = inflater.inflate(R.layout.fragment_search2, container, false);

    final View root = rootView;
    // The style comes from the app name setting and is applied again in onResume.
    tabBar = new StyleRegistry(getActivity());
    tabBar.setStyle(getSettings().getAppName());
    final int threshold = getResources().getDimensionPixelSize(R.dimen.suggest_tabbar_scroll_threshold);
    // The threshold is the dimension resource converted to pixels.
    itemDecoration = new ScrollTracker(threshold);
    toolbarController = new KeyboardHelper(root.findViewById(R.id.toolbar), getActivity());
    initComponents();

    final View btn = root.findViewById(R.id.search_ok_button);
    btn.setOnClickListener(new SearchButtonListener(this));

    // The stored status value is used directly as the window's soft input mode.
    final int mode = settings.getStatus();
    getActivity().getWindow().setSoftInputMode(mode);

    // These collaborators come from the screen component, so they can be fetched only after
    // initComponents has run above.
    interactionController = screenComponent.getSearchPlugin();
    searchRequestHandler = screenComponent.getViewPort();
    queryController = screenComponent.getPermissions();
    orientationHandler = screenComponent.getDrawer();
    keyboardHelper = screenComponent.getNotifications();

    queryController.setQueryFocusListener(new QueryListener(this));
    queryController.setQueryTextWatcher(orientationHandler);

    rootView.getViewTreeObserver().addOnGlobalLayoutListener(new SearchTabKeyboardVisibilityListener(this, rootView));

    final ViewGroup contentView = (ViewGroup) rootView.findViewById(R.id.suggest_search_host);
    final CustomViewController contentController = new CustomViewController(getActivity(), contentView);
    contentController.listener = this;
    resultsController = contentController;

    // Warms up metadata in the background so that later searches do not pay that cost on the main
    // thread.
    MetaInfoWarmUp.warmUp(AsyncTask.THREAD_POOL_EXECUTOR);

    queryController.setKeyboardHiddenListener(new BackListener(this));
    // Any callback from the results view clears a pending back, just as applyQuery does.
    searchRequestHandler.setCallback(() -> setBackPending(false));

    final Intent intent = getActivity().getIntent();
    // Only whether the intent carries a query matters at this point; handleIntent applies the
    // query later.
    final boolean intentHasArgs = getQueryArgsFromIntent(intent) != null;
    // The session file holds state too large for the bundle. It is written in onSaveInstanceState
    // and deleted below once it has been read.
    final File sessionFile = getActivity().getFileStreamPath(".session");

    Class<?> activeController = null;
    if (savedInstanceState != null) {
      // handleIntent, at the end of this method, sets both flags again from the intent extras.
      fromMorda = savedInstanceState.getBoolean("EXTRA_FROM_MORDA");
      forceProceedToMorda = savedInstanceState.getBoolean("EXTRA_FORCE_PROCEED_TO_MORDA");

      try {
        if (sessionFile.exists()) {
          final FileInputStream in = new FileInputStream(sessionFile);
          try {
            // An I/O failure only means the session is not restored; the screen still opens.
            getSessionStore().load(in);
          } finally {
            in.close();
          }
        }
      } catch (final IOException expected) {
        // Ignored: the session is simply not restored.
      }

      // Holds a canonical class name written by onSaveInstanceState, or null when no page was
      // active at save time.
      final String controllerClassName = savedInstanceState.getString("SearchActivity.ActiveController");
      if (controllerClassName != null) {
        try {
          // The saved name is resolved by reflection, so renaming any of the three controller
          // classes breaks restoring them.
          activeController = getActivity().getClassLoader().loadClass(controllerClassName);
          // This runs after activeController is set, so a ClassCastException here still keeps the
          // loaded page; activeController stays null only when the class fails to load.
          final Parcelable state = savedInstanceState.getParcelable("SearchActivity.Suggest");
          if (state != null) {
            final SuggestViewState suggest = suggestProvider.getView();
            suggest.restoreState(state);
          }
        } catch (final ClassNotFoundException | ClassCastException ignored) {
        }
      }
    }

    // With no saved page, a query in the intent is left to handleIntent; otherwise history becomes
    // the active page and the soft input mode is reset.
    if (activeController == null) {
      if (intentHasArgs) {
        // We have query info in intent and it will be processed in
        // method handleIntent().
      } else {
        queryController.setActiveController(screenComponent.getHistory());
        resetSoftInputMode();
      }
    } else {
      final SearchPage suggest;
      // Pages are matched by exact class: a saved SuggestViewState name maps to the suggest
      // component's view, and any other class that loads falls back to the results view.
      if (HistoryView.class.equals(activeController)) {
        suggest = screenComponent.getHistory();
      } else if (SuggestViewState.class.equals(activeController)) {
        suggest = suggestProvider.getView();

      } else if (SearchPageView.class.equals(activeController)) {
        suggest = screenComponent.getViewPort();
      } else {
        // There was an unknown controller at the moment of
        // recreating Activity.
        suggest = screenComponent.getViewPort();
      }

      queryController.setActiveController(suggest);
    }

    // Deleted on every creation, whether or not it was read, so a stale session cannot be restored
    // on a later launch.
    if (sessionFile.exists()) {
      sessionFile.delete();
    }

    // The splash is scheduled only when voice search did not take over the screen.
    if (!handleIntent(intent, savedInstanceState)) {
      SearchApplication.scheduleSplash();
    }
    return rootView;
  }

  /**
   * Handles a back press left pending by returning to the home screen. Returns true only when one
   * was pending, and clears it so it acts once.
   */
  final boolean consumePendingBack() {
    boolean consumed;
    if (backPending) {
      ((TabsHost)getParentFragment()).returnToMorda();
      backPending = false;
      consumed = true;
    } else {
      consumed = false;
    }
    return consumed;
  }

  @Override
  public final void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Query sources in order: fragment arguments, then the intent's query (handleIntent applied
    // it), then the last query saved in onPause, then the default query from resources.
    final QueryArgs queryArgs = getArguments().getParcelable("QUERY_ARGS");
    // Example: a recreated fragment with no arguments does not return here even when the intent
    // has a query, and goes on to restore the query saved in onPause.
    if (queryArgs == null && savedInstanceState == null
        && getQueryArgsFromIntent(getActivity().getIntent()) != null) {
      return;
    }
    final QueryArgs args;
    if (queryArgs == null) {
      final String q = getContext().getSharedPreferences("search_session", Context.MODE_PRIVATE)
          .getString("query", null);
      if (!TextUtils.isEmpty(q)) {
        args = new QueryArgs(q, QuerySource.Restored);
      } else {
        args = new QueryArgs(getString(R.string.default_search_query), QuerySource.Restored);
      }
    } else {
      args = queryArgs;
      // Removed once used, so a recreated view does not run the same query again.
      getArguments().remove("QUERY_ARGS");
    }

    // An empty query opens nothing and instead sets the keyboard request handled below.
    if (TextUtils.isEmpty(args.query)) {
      needsQueryRestore = true;
    } else {
      // openQuery checks again for an empty query and, through applyQuery, selects the whole query
      // because the source is RESTORED.
      openQuery(args, StartSource.RESTORED);
    }

    // Show keyboard automatically if needed.
    if (needsQueryRestore) {
      // Waits 100 ms so the keyboard request arrives after the view has been laid out.
      view.postDelayed(PostDelayedAction.create(this), 100);
      needsQueryRestore = false;
    }
  }

  public final void setBackPending(boolean pending) {
    backPending = pending;
  }

  @Override
  public final void onConfigurationChanged(final Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    orientationHandler.onDrawerSlide(newConfig.orientation);
  }

  /**
   * Builds the screen and service components once, but rebuilds the suggest component on every
   * call so it follows the current suggest style.
   */
  private void initComponents() {
    if (screenComponent == null) {
      final OmniboxView omniboxView = (OmniboxView) rootView.findViewById(R.id.search_input);
      final RecyclerView suggestHistoryView = (RecyclerView) rootView.findViewById(R.id.suggest_history);
      // This local name hides the field; the lines after this one inside the block find views in
      // the content subview, not the root.
      final View rootView = this.rootView.findViewById(R.id.search_fragment_content);
      final SearchComponentBuilder componentBuilder = AppComponentImpl.builder()
          .setApplicationComponent(SearchComponents.getSearchComponent(getActivity()));
      componentBuilder.historyModule = new HistoryViewParams(suggestHistoryView, toolbarController);
      componentBuilder.viewModule = new SearchViewArgs(getActivity(), rootView, tabBar, getChildFragmentManager());
      componentBuilder.voiceModule = new FragmentSpeechModule(getActivity(), this);
      componentBuilder.ttsModule = new TtsModule(getActivity());
      componentBuilder.omniboxModule = new OmniboxModule(omniboxView);
      componentBuilder.searchInputButtonsModule = new ActivityModule(getActivity());
      // Every module is set on the builder before build, and each is created from the current
      // activity and its views.
      screenComponent = componentBuilder.build();
    }
    // getMaxCount is read on every call and decides which suggest view the new suggest component
    // uses.
    final int suggestStyle = settings.getMaxCount();
    // A value of 0 selects the list suggest view; any other value selects the instant view with a
    // voice button.
    if (suggestStyle == 0) {
      final SuggestListView listView = (SuggestListView) rootView.findViewById(R.id.suggest_listview);
      // Both branches create the suggest component from the screen component, passing a module
      // built around the chosen view.
      suggestProvider = screenComponent.createVoiceComponent(new VoiceModuleInstance(listView));
    } else {
      final InstantSuggestView suggestView = (InstantSuggestView) rootView.findViewById(R.id.suggest_instant_view);
      final View voiceButton = rootView.findViewById(R.id.omnibox_voice_button);
      suggestProvider = screenComponent.createTtsComponent(new TtsModuleInstance(suggestView, voiceButton));
    }

    // Built only once, so a later call from onTabStyleChanged keeps the first service component,
    // which refers to the unchanged screen component.
    if (contentController == null) {
      // Collects the extra request value maps from the providers added below into one provider for
      // the service module.
      final CompositeMapProvider provider = new CompositeMapProvider();

      // Overrides are added before the referrer provider; which one wins on a shared key depends
      // on CompositeMapProvider.
      final Provider<Map<String, String>> overridesProvider = settings.getOverridesProvider();
      if (overridesProvider != null) {
        provider.addProvider(overridesProvider);
      }
      provider.addProvider(ReferrerTracker.createReferrerProvider(getActivity()));

      final SearchUiBuilder serviceBuilder = SearchUiComponentImpl.builder().setParentComponent(screenComponent);
      serviceBuilder.searchUiModule =
          new SearchUiModule(getActivity(),
                                    screenComponent.getSearchInput(),
                                    screenComponent.getSearchUrlProvider(),
                                    screenComponent.getLocationProvider(),
                                    screenComponent.getSearchListener(),
                                    screenComponent.getClientParams(),
                                    screenComponent.getProviderSource(),
                                    screenComponent.getRequestHeaders(),
                                    itemDecoration,
                                    provider,
                                    uiCallbacks,
                                    screenComponent.getNotifications(),
                                    settings,
                                    tabBar);
      contentController = serviceBuilder.build();
    }

  }

  /**
   * Rebuilds the suggest component only when the style value has changed, so a repeated broadcast
   * or resume does nothing extra.
   */
  final void onTabStyleChanged() {
    final int style = settings.getCount();
    if (style != searchTabStyle) {
      searchTabStyle = style;
      initComponents();
    }
  }

  @Override
  public final void onSaveInstanceState(final Bundle outState) {
    super.onSaveInstanceState(outState);

    outState.putBoolean("EXTRA_FROM_MORDA", fromMorda);
    outState.putBoolean("EXTRA_FORCE_PROCEED_TO_MORDA", forceProceedToMorda);

    // Null when no page is active; the key is then saved as null, and restoring skips the class
    // lookup.
    final SearchPage viewManager = queryController.getActiveController();
    String controllerName = null;
    if (viewManager != null) {
      // Any controller that is neither history nor suggest is saved as the presenter, which
      // matches the fallback used when restoring.
      if (viewManager instanceof HistoryView) {
        controllerName = HistoryView.class.getCanonicalName();
      } else if (viewManager instanceof SuggestViewState) {
        controllerName = SuggestViewState.class.getCanonicalName();
      } else {
        controllerName = SearchPageView.class.getCanonicalName();
      }
    }
    outState.putString("SearchActivity.ActiveController", controllerName);
    // suggestProvider is always set by the time this runs, because onCreateView calls
    // initComponents.
    final SuggestViewState suggestView = suggestProvider.getView();
    outState.putParcelable("SearchActivity.Suggest", suggestView.saveState());

    try {
      // The same private file name that onCreateView reads; getFileStreamPath resolves it inside
      // the app's own files directory.
      final File sessionFile = getActivity().getFileStreamPath(".session");
      // Both branches overwrite the whole file. A failed write is ignored, and the next start then
      // sees either no file or a partial one.
      if (!sessionFile.exists()) {
        // When createNewFile returns false, nothing is written.
        if (sessionFile.createNewFile()) {
          final FileOutputStream out = new FileOutputStream(sessionFile);
          try {
            getSessionStore().save(out);
          } finally {
            out.close();
          }
        }
      } else {
        final FileOutputStream out = new FileOutputStream(sessionFile);
        try {
          getSessionStore().save(out);
        } finally {
          out.close();
        }
      }
    } catch (final IOException expected) {
      // Ignored: the session is simply not saved.
    }
  }

  @Override
  public final void onResume() {
    super.onResume();

    // Unfreezes the results view that onPause froze.
    searchRequestHandler.setFrozen(false);
    paused = false;
    LoggerRegistry.getStatLogger().setReferrerEnabled(true);

    // Cookie sync runs only while the fragment is resumed; onPause stops it.
    CookieSyncManager.getInstance().startSync();
    getActivity().invalidateOptionsMenu();

    // Catches a style change that was broadcast while paused, because the receiver is registered
    // only while resumed.
    onTabStyleChanged();

    screenComponent.getPermissions().applyInputMethodWorkaround();
    LocalBroadcastManager.getInstance(getActivity()).registerReceiver(searchTypeReceiver,
                                                 new IntentFilter("ru.yandex.searchplugin.PreferencesManager.ACTION_SEARCH_TYPE_UI_CHANGED"));
    toolbarController.start();

    queryController.attachOmnibox();
    final AppPreferences settings = getSettings();
    tabBar.setStyle(settings.getAppName());
    settings.addPreferenceListener(prefsListener);

    // The phrase spotter starts only when it is enabled and the location permission check passes;
    // onPause undoes this based on readiness.
    if (SpeechKitHelper.isPhraseSpotterEnabled(getActivity()) && LocationPermissions.hasAudioPermissions(getActivity())) {
      suggestManager.start(this);
      queryController.startSpotter();
    }
    if (orientationHandler != null) {
      orientationHandler.onSearchClear();
    }

    // A voice result arrives in onActivityResult before resume, so it is applied here, once the
    // presenter is no longer paused.
    if (pendingVoiceResult != null) {
      // Trimmed before counting, so repeated queries that differ only in surrounding spaces are
      // treated as the same query.
      final String q = pendingVoiceResult.first.trim();
      // The counter receives the trimmed query before the hint is read, so the hint already takes
      // this query into account.
      recentQueries.onQuery(q);
      // Voice queries carry the Voice source and no extra params.
      applyQuery(createQueryArgs(q, QuerySource.Voice, null), StartSource.OTHER,
                 recentQueries.getSuggestHint());
      queryController.setActiveController(searchRequestHandler);
      pendingVoiceResult = null;
      ((TabsHost)getParentFragment()).showSearch();
    }
  }

  @Override
  public final void onPause() {
    super.onPause();

    // Save current query.
    String query = queryController.getOmniboxText();
    // An empty query never overwrites the saved one, so the last real query is the one restored.
    if (!TextUtils.isEmpty(query)) {
      final SharedPreferences prefs = getContext().getSharedPreferences("search_session", Context.MODE_PRIVATE);
      prefs.edit().putString("query", query).apply();
    }
    final AppPreferences settings = getSettings();
    // The listener is removed in the same pause/resume pair that adds it, so it is never
    // registered twice.
    settings.removePreferenceListener(prefsListener);

    // Freezes the results view again; onResume is the only place that unfreezes it.
    searchRequestHandler.setFrozen(true);
    if (SpeechKitHelper.isPhraseSpotterReady()) {
      queryController.stopSpotter();
      suggestManager.stop();
    }
    if (orientationHandler != null) {
      orientationHandler.onSearchFocus();
    }

    queryController.detachReceiver();

    // paused is set only after the rest of the teardown; onResume clears it again.
    paused = true;
    LoggerRegistry.getStatLogger().setReferrerEnabled(false);
    CookieSyncManager.getInstance().stopSync();
    resetSoftInputMode();
    LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(searchTypeReceiver);
  }

  @Override
  public final void onStart() {
    super.onStart();
    // Every start clears any pending back left from before the fragment stopped.
    backPending = false;
  }

  /**
   * Keeps only the 0xf0 bits of the mode, which hold the adjust setting, and sets the keyboard
   * state to unspecified. For example, 0x25 becomes 0x20.
   */
  private void resetSoftInputMode() {
    final WindowManager.LayoutParams winParams = getActivity().getWindow().getAttributes();
    final int bits = 0xf0;
    winParams.softInputMode &= bits;
    // SOFT_INPUT_STATE_UNSPECIFIED is 0, so this OR leaves the masked value as it is.
    winParams.softInputMode |= WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
    getActivity().getWindow().setAttributes(winParams);
  }

  @Override
  public final void onStop() {
    // The toolbar helper is stopped before the superclass call, the reverse of the order in
    // onResume.
    toolbarController.stop();
    super.onStop();
  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // Legacy mode never built or injected these components, so releasing them there would fail.
    if (!legacyLayout) {
      suggestProvider.getLoader().cancel();
      screenComponent.getStubFeature().release();
      screenComponent.getSearchInput().clear2();
      queryController.unregisterBus();
      // Setting these fields to null drops the fragment's references to injected and component
      // objects.
      suggestManager = null;
      interactionController = null;
      // The listeners are cleared before the fields are nulled, so no callbacks reach the fragment
      // after it is destroyed.
      tabBar.listeners.clear();
      tabBar = null;
      itemDecoration.clearListeners();
      itemDecoration = null;
      contentController = null;
      screenComponent = null;

      suggestProvider = null;
    }
  }

  @Override
  public final void onLowMemory() {
    super.onLowMemory();
    // Depends on screenComponent, which must not have been cleared yet by onDestroy.
    getSessionStore().trim();
  }

  private SessionStorage getSessionStore() {
    // The session store is the same search input object that onDestroy clears, used here through
    // its SessionStorage type.
    return screenComponent.getSearchInput();
  }

  @Override
  public final boolean onBackPressed() {
    // A custom view is hidden first, then the query controller gets the Back press; only when
    // neither acts can a pending back go to the morda. Each handled case sends a tab event: the
    // same tab for search, a new tab for morda.
    if (resultsController.hideCustomView()
        || queryController.handleBackPressed()) {
      Prefs.sendSameTabEvent(getContext(), "search");
      return true;
    } else {
      if (consumePendingBack()) {
        Prefs.sendNewTabEvent(getContext(), "morda");
        return true;
      }
    }
    // False tells the caller that this fragment did not handle Back.
    return false;
  }

  @Override
  public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    switch (requestCode) {
      // Request code 1 is the voice recognizer result.
      case 1: {
        if (data == null) {
          return;
        }
        // Save language employed during current voice search.
        final String accountName = data.getStringExtra("ru.yandex.speechkit.gui.language");
        if (!TextUtils.isEmpty(accountName)) {
          settings.setUserAgent(accountName);
        }
        // Result code 1 means recognition succeeded. The result is stored and applied later in
        // onResume.
        if (resultCode == 1) {
          final String query = data.getStringExtra("ru.yandex.speechkit.gui.result");
          if (!TextUtils.isEmpty(query)) {
            final String source = data.getStringExtra("ru.yandex.speechkit.gui.result_encoded");
            // Only a non-empty result is kept, and a newer result replaces an earlier one that has
            // not yet been applied.
            pendingVoiceResult = new StringPair(query, source);
          }
        } else {
          final ru.yandex.speechkit.Error error =
              (ru.yandex.speechkit.Error) data.getSerializableExtra("ru.yandex.speechkit.gui.error");
          // Example: an error with code 4 takes its own message, code 9 leaves the message null,
          // and a missing error object gets the unknown-error text.
          String errorMessage = null;
          if (error == null) {
            errorMessage = getString(R.string.recognizer_error_unknown);
          } else if (error.getCode() != 9) {
            errorMessage = error.getString();
          }
        }
      }
      break;
    }
  }

  @Override
  public final CustomViewController getContentView() {
    return resultsController;
  }


  /**
   * Supports three intent types: the app's own search action with parcelled arguments, the
   * standard search action, and a view link carrying a "text" parameter. Every other intent gives
   * null.
   */
  private static QueryArgs getQueryArgsFromIntent(final Intent intent) {
    // The intent must not be null, because getAction is called on it directly.
    final String action = intent.getAction();
    QueryArgs args = null;
    if ("ru.yandex.searchplugin.ACTION.SEARCH".equals(action)) {
      // The parcelled arguments are returned as given, without default args or params added.
      args = intent.getParcelableExtra("ru.yandex.searchplugin.EXTRA.QUERY_ARGS");
    } else if (Intent.ACTION_SEARCH.equals(action)) {
      final String queryString = intent.getStringExtra("query");
      if (!TextUtils.isEmpty(queryString)) {
        args = createQueryArgs(queryString, null, null);
      }
    } else if (Intent.ACTION_VIEW.equals(action)) {
      final Uri data = intent.getData();
      final String queryFromUri;
      // A link whose text parameter is missing or empty yields null arguments.
      if (data != null && !TextUtils.isEmpty(queryFromUri = data.getQueryParameter("text"))) {
        final Set<String> parameterNames = UrlUtils.getQueryParameterNames(data);
        // Every query parameter of the link is passed on, including "text" itself.
        final Map<String, String> params = new ArrayMap<>(parameterNames.size());
        if (!CollectionUtils.isEmpty(parameterNames)) {
          for (final String name : parameterNames) {
            params.put(name, data.getQueryParameter(name));
          }
        }
        args = createQueryArgs(queryFromUri, QuerySource.Deeplink, params);
      }
    }
    return args;
  }

  /**
   * source may be null; params may be null or empty, in which case no params are added.
   */
  private static QueryArgs createQueryArgs(final String query, final QuerySource source,
                                    final Map<String, String> params) {
    // A null source counts as external.
    final QueryArgs args = new QueryArgs(query, source == null ? QuerySource.External : source);
    // The default args are applied before the given params are put.
    WebContentLayout.applyDefaultArgs(args);
    if (!CollectionUtils.isEmpty(params)) {
      for (final Map.Entry<String, String> entry : params.entrySet()) {
        args.putParam(entry.getKey(), entry.getValue());
      }
    }
    return args;
  }

  @Override
  public final void onRequestPermissionsResult(final int requestCode, final String[] permissions,
                                         final int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    // Every requested permission is first marked denied; only the granted list below is acted on.
    permissionHelper.requestPermissionsCode(permissions, PermissionStatus.DENIED);
    // grantResults is matched against permissions to build the list of granted permissions.
    final List<String> granted = PermissionChecker.getGrantedPermissions(permissions, grantResults);

    // Any other request code only updates the permission helper above.
    switch (requestCode) {
      // 60 is the launch request: voice search starts only when the location check passes.
      case 60:
        if (LocationPermissions.containsAudioPermission(granted)) {
          interactionController.launch();
        }
        break;

      case 61: {
        // 61 passes whether any location permission was granted to the pending web callbacks.
        resultsController.flushCallbacks(LocationPermissions.containsLocationPermissions(granted));
        break;
      }
    }
  }

  /**
   * Returns the screen component, which is null before onCreateView and after onDestroy.
   */
  @Override
  public final SearchActivityComponent getPreferences() {
    return screenComponent;
  }

  /**
   * Returns the current suggest component, which each initComponents call replaces.
   */
  @Override
  public final SuggestComponent getEventLog() {
    return suggestProvider;
  }

  /**
   * Returns the service component built by initComponents, not the CustomViewController local from
   * onCreateView.
   */
  @Override
  public final ServiceComponent getSearchUi() {
    return contentController;
  }

  final AppPreferences getSettings() {
    // Fetched from the application-level component on every call, not from the injected settings
    // field.
    return SearchComponents.getSearchComponent(getActivity()).getAppPreferences();
  }

  final void openQuery(final QueryArgs queryArgs, final StartSource source) {
    // A null or empty query opens no search and only offers the keyboard.
    if (queryArgs != null && !TextUtils.isEmpty(queryArgs.query)) {
      applyQuery(queryArgs, source, null);
      queryController.setActiveController(searchRequestHandler);
      queryController.setOmniboxText(queryArgs.query, false, true);
    } else {
      showKeyboardIfNeeded();
    }
  }

  private void applyQuery(final QueryArgs queryArgs, final StartSource source,
                          final SuggestHint hint) {
    // Applying a query cancels any pending back, so Back stays on the results screen.
    setBackPending(false);

    // The hint is null except for voice queries applied in onResume.
    searchRequestHandler.searchWith(queryArgs, source, hint);
    // A restored query is selected whole, so typing replaces it.
    if (source == StartSource.RESTORED) {
      queryController.selectAllQuery();
    }
  }

  @Override
  public final void onPhraseDetected() {
    // keyboardHelper is null until onCreateView sets it.
    if (keyboardHelper != null) {
      keyboardHelper.onStop();
    }
    interactionController.launch();
  }

  final void showKeyboardIfNeeded() {
    final SharedPreferences prefs = getActivity().getSharedPreferences("Search tab prefs", Context.MODE_PRIVATE);
    // Off by default: when no value is stored, the keyboard is never shown.
    if (prefs.getBoolean("PREF_SHOW_KEYBOARD_ON_TAB_OPENED", false)) {
      // If the input is not built yet, the request is remembered in needsQueryRestore.
      if (queryController != null) {
        queryController.setOmniboxFocused(true);
        final SearchPage suggest = queryController.getActiveController();
        if (suggest != null) {
          // The active page, if any, switches to history mode before the query is selected.
          suggest.setHistoryMode(true);
        }
        queryController.selectAllQuery();
      } else {
        needsQueryRestore = true;
      }
    }
  }

  /** The history list hid: the keyboard goes with it. */
  @Override
  public final void onHistoryHidden() {
    toolbarController.onHistoryHidden();
  }

  /**
   * Assumes the parent fragment is a TabsHost, as consumePendingBack, onResume and
   * onExitFullscreen also do; a parent of any other type throws ClassCastException.
   */
  @Override
  public final void onEnterFullscreen() {
    ((TabsHost)getParentFragment()).onFullscreenEntered();
  }

  @Override
  public final void onExitFullscreen() {
    ((TabsHost)getParentFragment()).onFullscreenExited();
  }
}
