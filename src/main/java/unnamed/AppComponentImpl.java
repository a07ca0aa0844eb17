/*
 * Wires the search-activity component on top of a parent AppComponent taken from
 * SearchComponentBuilder. initialize() creates one provider per dependency. Most are plain
 * factories that ask the parent again on every get(). The presenters, speech launcher and search
 * bar are wrapped in ScopedProvider, so each is built once per AppComponentImpl and then shared.
 * Getters return provider results, inject methods pass targets to member injectors built from
 * those same providers, and createVoiceComponent/createTtsComponent build child components that
 * receive this instance.
 */
package unnamed;

import dagger.internal.ScopedProvider;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;
import com.squareup.okhttp.OkHttpClient;
import ru.yandex.searchplugin.ActivityWithExitAnimation;
import ru.yandex.searchplugin.SearchActivity;
import ru.yandex.searchplugin.am.DrawerFragment;
import ru.yandex.searchplugin.morda.MordaActivity;
import ru.yandex.searchplugin.morda.informers.services.ServiceItemView;
import ru.yandex.searchplugin.morda.web.ExperimentSelector;
import ru.yandex.searchplugin.morda.web.MordaWebSourcesController;
import ru.yandex.searchplugin.suggest.instant.InstantSuggestView;
import ru.yandex.searchplugin.voice.SpeechKitLogger;
import ru.yandex.searchplugin.welcome.WelcomeActivity;
import ru.yandex.viewport.mordav3.pojo.PoiCard;

/**
 * Needed because raw Factory classes are assigned to typed Provider fields and passed to
 * ScopedProvider.create in initialize(), which is an unchecked conversion.
 */
@SuppressWarnings("unchecked")
public final class AppComponentImpl implements SearchActivityComponent {
  /**
   * Every Provider and MembersInjector field is assigned once, in initialize(), and never
   * reassigned afterwards.
   */
  private Provider<Context> context;
  /**
   * Fields without private are package-visible, so other classes in this package can read these
   * providers directly.
   */
  Provider<CallFactory> httpClient;
  Provider<ImageLoader> imageLoader;
  Provider<NotificationSettings> championshipSettings;
  Provider<LocationProvider> locationProvider;
  private Provider<CountrySettings> countrySettings;
  private Provider<ComponentSettings> componentSettings;
  private Provider<ComponentProvider> componentProvider;
  private Provider<SearchChromeClientFactory> searchChromeClientFactory;
  Provider<ExecutorService> executorService;
  private Provider<SpeechKitLogger> speechKitLogger;
  Provider<TaskCallback> taskCallback;
  Provider<ServicesOpener> servicesOpener;
  private Provider<ExperimentSelector> experimentSelector;
  Provider<CardsLoadListener> cardsLoadListener;
  Provider<MordaControl> mordaControl;
  Provider<StartupProgress> startupProgress;
  Provider<PermissionManager> searchStorage;
  Provider<DrawerPresenter> drawerPresenter;
  private Provider<HostRegistry> hostRegistry;
  Provider<AppLaunchTracker> appLaunchTracker;
  private Provider<ResponseHandler> responseHandler;
  private Provider<ResourceProvider> resourceProvider;
  private Provider<Scheduler> scheduler;
  Provider<WorkExecutor> workExecutor;
  private Provider<WebViewSource> webViewSource;
  Provider<UrlPolicy> urlPolicy;
  private Provider<ImageSearchManager> imageSearchManager;
  private Provider<CookieStore> requestHeaders;
  Provider<EventBus> eventBus;
  private Provider<UrlHandler> urlHandler;
  private Provider<SearchUrlProvider> searchUrlProvider;
  private Provider<SearchEventListener> searchListener;
  private Provider<ClientParams> clientParams;
  private Provider<OkHttpClient> okHttpClient;
  private Provider<MordaWebSourcesController> mordaWebSourcesController;
  private Provider<HistoryController> networkManager;
  private Provider<ResponseMarker> responseMarker;
  private Provider<ProviderSource> providerSource;
  private Provider<IdentityProvider> identityProvider;
  private Provider<ConfigHolder> configHolder;
  private Provider<WifiInfoProvider> wifiInfoProvider;
  private Provider<PaginatorProvider> paginatorProvider;
  Provider<PreferencesProvider> sessionInfo;
  private Provider<ActionNavigator> actionHandler;
  Provider<PushStatusStore> pushStatusStore;
  Provider<AppPreferences> omniboxPreferences;
  Provider<PushSubscriptionApi> pushSubscriptionApi;
  private Provider<StubFeature> activityTracker;
  Provider<PhraseSpotterController> phraseSpotterController;
  Provider<ListenerRegistry> listenerRegistry;
  private Provider<CardWidgetProvider> cardWidgetProvider;

  /**
   * Each injector is given the provider objects themselves, not resolved values, together with an
   * injector for the target's supertype.
   */
  private MembersInjector<PoiCardHolder> cardsProviderInjector;

  private MembersInjector<ServiceItemView> serviceItemViewInjector;

  private MembersInjector<ServicesInformerView> servicesInformerViewInjector;

  private MembersInjector<NotificationSettingsFragment> notificationSettingsFragmentInjector;

  private MembersInjector<DrawerFragment> drawerFragmentInjector;

  private MembersInjector<MordaFabController> mordaFabControllerInjector;

  private MembersInjector<InstantSuggestView> instantSuggestViewInjector;

  private MembersInjector<SearchActivity> searchActivityInjector;

  private MembersInjector<WelcomeActivity> welcomeActivityInjector;

  private MembersInjector<MordaActivity> mordaActivityInjector;

  private MembersInjector<SearchTabFragment> searchTabFragmentInjector;

  private MembersInjector<MordaFragmentFactory> mordaFragmentInjector;

  /**
   * This and the bind* providers below are ScopedProvider wrappers; searchPreferences is the one
   * plain factory among them.
   */
  private Provider<SpeechLauncher> provideSpeechLauncher$search_plugin_releaseProvider;

  /**
   * A single provider feeds the speech callback, search page view, history and search bar
   * providers, so they all share one cached InstantSearchHost.
   */
  Provider<InstantSearchHost> bindPresenterProvider;

  private Provider<SpeechCallback> bindSpeechCallBackProvider;

  private Provider<SessionStorage> searchPreferences;

  Provider<SearchPageView> bindInstantPresenterProvider;

  private Provider<HistoryView> bindHistoryPresenterProvider;

  private Provider<DrawerSearchListener> bindSearchBarProvider;

  /**
   * The byte argument is ignored; the constructor only forwards to the private one.
   */
  AppComponentImpl(SearchComponentBuilder builder, byte unused) {
    this(builder);
  }

  /**
   * The assert only runs with assertions enabled; with them off, a null builder throws
   * NullPointerException in the first factory constructor, which reads
   * builder.applicationComponent.
   */
  private AppComponentImpl(SearchComponentBuilder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Each call returns a new, separate builder.
   */
  public static SearchComponentBuilder builder() {
    return new SearchComponentBuilder((byte) 0);
  }

  /**
   * Order matters: every create(...) below receives the current value of a field, so a provider
   * must be assigned before it is passed on, and moving an injector or scoped provider above the
   * field it uses would hand it null.
   */
  private void initialize(final SearchComponentBuilder builder) {
    // Each named factory copies builder.applicationComponent in its constructor, so the parent
    // must already be set on the builder when this runs; changing it on the builder later does not
    // reach these factories.
    this.context = new ContextFactory(this, builder);
    this.httpClient = new HttpClientFactory(this, builder);
    this.imageLoader = new ImageLoaderFactory(this, builder);
    this.championshipSettings = new ChampionshipSettingsFactory(this, builder);
    this.locationProvider = new LocationProviderDelegate(this, builder);
    this.countrySettings = new CountrySettingsFactory(this, builder);
    this.componentSettings = new ComponentSettingsFactory(this, builder);
    this.componentProvider = new ComponentProviderFactory(this, builder);
    this.searchChromeClientFactory = new SearchChromeClientFactoryFactory(this, builder);
    this.executorService = new ExecutorServiceFactory(this, builder);
    this.speechKitLogger = new SpeechKitLoggerDelegate(this, builder);
    this.taskCallback = new TaskCallbackFactory(this, builder);
    this.servicesOpener = new ServicesOpenerFactory(this, builder);
    this.experimentSelector = new ExperimentSelectorDelegate(this, builder);
    this.cardsLoadListener = new CardsLoadListenerFactory(this, builder);
    this.mordaControl = new MordaControlFactory(this, builder);
    this.startupProgress = new StartupProgressFactory(this, builder);
    this.searchStorage = new SearchStorageFactory(this, builder);
    this.drawerPresenter = new DrawerPresenterDelegate(this, builder);
    this.hostRegistry = new HostRegistryFactory(this, builder);
    this.appLaunchTracker = new AppLaunchTrackerDelegate(this, builder);
    this.responseHandler = new ResponseHandlerFactory(this, builder);
    this.resourceProvider = new ResourceProviderFactory(this, builder);
    this.scheduler = new SchedulerFactory(this, builder);
    this.workExecutor = new WorkExecutorFactory(this, builder);
    this.webViewSource = new WebViewSourceDelegate(this, builder);
    this.urlPolicy = new UrlPolicyFactory(this, builder);
    this.imageSearchManager = new ImageSearchManagerFactory(this, builder);
    this.requestHeaders = new RequestHeadersFactory(this, builder);
    this.eventBus = new EventBusDelegate(this, builder);
    this.urlHandler = new UrlHandlerFactory(this, builder);
    this.searchUrlProvider = new SearchUrlProviderFactory(this, builder);
    this.searchListener = new SearchEventListenerFactory(this, builder);
    // Copied into a final local so the anonymous factory below can capture it without holding the
    // builder.
    final AppComponent applicationComponent = builder.applicationComponent;
    // Unlike the named factories, this one returns the parent's getClientParams() result as it is,
    // with no null check.
    this.clientParams = new dagger.internal.Factory<ClientParams>() {
      @Override
      public ClientParams get() {
        return applicationComponent.getClientParams();
      }
    };
    this.okHttpClient = new OkHttpClientDelegate(this, builder);
    this.mordaWebSourcesController = new MordaWebSourcesControllerDelegate(this, builder);
    this.networkManager = new NetworkManagerFactory(this, builder);
    this.responseMarker = new ResponseMarkerFactory(this, builder);
    this.providerSource = new ProviderSourceFactory(this, builder);
    this.identityProvider = new IdentityProviderFactory(this, builder);
    this.configHolder = new ConfigHolderFactory(this, builder);
    this.wifiInfoProvider = new WifiInfoProviderFactory(this, builder);
    this.paginatorProvider = new PaginatorProviderFactory(this, builder);
    this.sessionInfo = new SessionInfoFactory(this, builder);
    this.actionHandler = new ActionHandlerDelegate(this, builder);
    this.pushStatusStore = new PushStatusStoreFactory(this, builder);
    this.omniboxPreferences = new OmniboxPreferencesFactory(this, builder);
    this.pushSubscriptionApi = new PushSubscriptionApiFactory(this, builder);
    this.activityTracker = new ActivityTrackerFactory(this, builder);
    this.phraseSpotterController = new PhraseSpotterControllerDelegate(this, builder);
    this.cardWidgetProvider = new CardWidgetProviderFactory(this, builder);
    this.listenerRegistry = new ListenerRegistryFactory(this, builder);
    // The shared NonNullConsumer is cast to the supertype consumer expected by each injector. The
    // double cast through raw MembersInjector is what lets one instance serve every supertype.
    this.cardsProviderInjector = PoiCardHolderMembersInjector.create(MembersInjectors.<BaseCardHolder<PoiCard>>noOp(), this.imageLoader);
    this.serviceItemViewInjector = ServiceItemViewMembersInjector.create(MembersInjectors.<LinearLayout>noOp(), this.imageLoader, this.urlPolicy);
    this.servicesInformerViewInjector = ServicesInformerViewMembersInjector.create(MembersInjectors.<BaseLayoutItemView>noOp(), this.eventBus);
    this.notificationSettingsFragmentInjector = NotificationSettingsFragmentInjector.create(MembersInjectors.<BasePreferenceFragment>noOp(), this.championshipSettings, this.pushStatusStore, this.omniboxPreferences, this.pushSubscriptionApi);
    this.drawerFragmentInjector = DrawerFragmentInjector.create(MembersInjectors.<Fragment>noOp(), this.drawerPresenter, this.imageLoader, this.omniboxPreferences);
    // Built without a supertype injector argument, unlike the others, and receives only the
    // preferences and event bus providers.
    this.mordaFabControllerInjector = MordaFabMembersInjector.create(this.omniboxPreferences, this.eventBus);
    this.instantSuggestViewInjector = InstantSuggestViewMembersInjector.create(MembersInjectors.<ViewGroup>noOp(), this.eventBus);
    this.searchActivityInjector = SearchActivityMembersInjector.create(MembersInjectors.<ActivityWithExitAnimation>noOp(), this.phraseSpotterController, this.omniboxPreferences, this.searchStorage);
    this.welcomeActivityInjector = WelcomeActivityMembersInjector.create(MembersInjectors.<BaseSearchActivity>noOp(), this.searchStorage);
    // Takes twelve providers; mordaFragmentInjector below gets the same provider objects except
    // taskCallback.
    this.mordaActivityInjector = MordaActivityMembersInjector.create(MembersInjectors.<ActivityWithExitAnimation>noOp(), this.phraseSpotterController, this.cardsLoadListener, this.servicesOpener, this.listenerRegistry, this.taskCallback, this.mordaControl, this.startupProgress, this.searchStorage, this.executorService, this.locationProvider, this.appLaunchTracker, this.pushSubscriptionApi);
    this.searchTabFragmentInjector = FragmentMembersInjector.create(MembersInjectors.<Fragment>noOp(), this.phraseSpotterController, this.omniboxPreferences, this.searchStorage);
    this.mordaFragmentInjector = MordaFragmentFactory_MembersInjector.create(MembersInjectors.<Fragment>noOp(), this.phraseSpotterController, this.cardsLoadListener, this.servicesOpener, this.listenerRegistry, this.mordaControl, this.startupProgress, this.searchStorage, this.executorService, this.locationProvider, this.appLaunchTracker, this.pushSubscriptionApi);
    // ScopedProvider keeps the first result of the wrapped factory, so getSearchPlugin() returns
    // one SpeechLauncher per component, and the search bar factory is given this same cached
    // provider.
    this.provideSpeechLauncher$search_plugin_releaseProvider = ScopedProvider.create(
        SpeechLauncherProviderFactory.create(builder.voiceModule));
    // Must come before the speech callback, search page view, history and search bar providers,
    // because each of them receives this field.
    this.bindPresenterProvider = ScopedProvider.create(
        OmniboxPresenterFactory.create(
            builder.omniboxModule,
            this.championshipSettings,
            this.eventBus,
            this.omniboxPreferences,
            this.activityTracker));
    // Depends on the cached host above and on the speechKitLogger provider assigned earlier.
    this.bindSpeechCallBackProvider = ScopedProvider.create(
        SpeechCallbackFactory.create(
            builder.ttsModule,
            this.bindPresenterProvider,
            this.speechKitLogger));
    // A plain factory, not scoped; it is assigned here because bindInstantPresenterProvider on the
    // next statement takes it as an argument.
    this.searchPreferences = new SearchPreferencesFactory(this, builder);
    // The cached SearchPageView is built from viewModule, the shared host, searchPreferences and
    // the parent-backed settings, history and event bus providers.
    this.bindInstantPresenterProvider = ScopedProvider.create(
        SearchPresenterFactory.create(
            builder.viewModule,
            this.bindPresenterProvider,
            this.searchPreferences,
            this.networkManager,
            this.championshipSettings,
            this.omniboxPreferences,
            this.eventBus));
    // History needs both cached presenters. It shares the same InstantSearchHost instance with every
    // other user of bindPresenterProvider.
    this.bindHistoryPresenterProvider = ScopedProvider.create(
        HistoryPresenterFactory.create(
            builder.historyModule,
            this.networkManager,
            this.bindPresenterProvider,
            this.bindInstantPresenterProvider));
    // Comes last because it needs both bindPresenterProvider and the speech launcher provider to
    // be assigned.
    this.bindSearchBarProvider = ScopedProvider.create(
        SearchBarFactory.create(
            builder.searchInputButtonsModule,
            this.activityTracker,
            this.omniboxPreferences,
            this.bindPresenterProvider,
            this.provideSpeechLauncher$search_plugin_releaseProvider));
  }

  /**
   * Getters backed by a named factory ask the parent again on every call, and a null from the
   * parent becomes a NullPointerException inside that factory, so such getters never return null.
   */
  @Override
  public ResponseHandler getResponseHandler() {
    return this.responseHandler.get();
  }


  @Override
  public CookieStore getRequestHeaders() {
    return this.requestHeaders.get();
  }

  @Override
  public WorkExecutor getWorkExecutor() {
    return this.workExecutor.get();
  }

  @Override
  public Context getContext() {
    return this.context.get();
  }

  @Override
  public CallFactory getHttpClient() {
    return this.httpClient.get();
  }

  @Override
  public SearchEventListener getSearchListener() {
    return this.searchListener.get();
  }

  @Override
  public ClientParams getClientParams() {
    // The anonymous factory has no null check, so whatever the parent returns, null included,
    // reaches the caller.
    return this.clientParams.get();
  }

  @Override
  public Scheduler getScheduler() {
    return this.scheduler.get();
  }

  @Override
  public ConfigHolder getConfigHolder() {
    return this.configHolder.get();
  }

  @Override
  public WebViewSource getWebViewSource() {
    return this.webViewSource.get();
  }

  @Override
  public OkHttpClient getOkHttpClient() {
    return this.okHttpClient.get();
  }

  @Override
  public ResponseMarker getResponseMarker() {
    return this.responseMarker.get();
  }

  @Override
  public DrawerPresenter getDrawerPresenter() {
    return this.drawerPresenter.get();
  }

  @Override
  public StubFeature getStubFeature() {
    // Reaches the parent's getStubFeature() through ActivityTrackerFactory; the same provider
    // feeds the omnibox presenter and search bar factories.
    return this.activityTracker.get();
  }

  @Override
  public ProviderSource getProviderSource() {
    return this.providerSource.get();
  }

  @Override
  public EventBus getEventBus() {
    return this.eventBus.get();
  }

  @Override
  public ImageLoader getImageLoader() {
    return this.imageLoader.get();
  }

  @Override
  public AppPreferences getAppPreferences() {
    // Served by omniboxPreferences, which calls the parent's getAppPreferences(); that provider
    // also goes to six injectors and three scoped providers.
    return this.omniboxPreferences.get();
  }

  @Override
  public NotificationSettings getNotificationSettings() {
    // Comes from championshipSettings, which forwards to the parent's getNotificationSettings().
    return this.championshipSettings.get();
  }

  @Override
  public HostRegistry getHostRegistry() {
    return this.hostRegistry.get();
  }

  @Override
  public HistoryController getHistoryController() {
    // Backed by networkManager, which calls the parent's getHistoryController(); the search page
    // view and history providers receive the same provider.
    return this.networkManager.get();
  }

  @Override
  public IdentityProvider getIdentityProvider() {
    return this.identityProvider.get();
  }

  @Override
  public SearchUrlProvider getSearchUrlProvider() {
    return this.searchUrlProvider.get();
  }

  @Override
  public PreferencesProvider getSessionInfo() {
    // sessionInfo forwards to the parent's getPreferencesProvider(), so the method called on the
    // parent has a different name from this one.
    return this.sessionInfo.get();
  }

  @Override
  public LocationProvider getLocationProvider() {
    return this.locationProvider.get();
  }

  @Override
  public WifiInfoProvider getWifiInfoProvider() {
    return this.wifiInfoProvider.get();
  }

  @Override
  public UrlHandler getUrlHandler() {
    return this.urlHandler.get();
  }

  @Override
  public UrlPolicy getUrlPolicy() {
    // The same urlPolicy provider is passed to serviceItemViewInjector.
    return this.urlPolicy.get();
  }

  @Override
  public ResourceProvider getResourceProvider() {
    return this.resourceProvider.get();
  }

  @Override
  public CardWidgetProvider getCardWidgetProvider() {
    return this.cardWidgetProvider.get();
  }

  @Override
  public PhraseSpotterController getPhraseSpotterController() {
    return this.phraseSpotterController.get();
  }

  @Override
  public CountrySettings getCountrySettings() {
    return this.countrySettings.get();
  }

  @Override
  public ComponentSettings getComponentSettings() {
    return this.componentSettings.get();
  }

  @Override
  public ComponentProvider getComponentProvider() {
    return this.componentProvider.get();
  }

  @Override
  public SearchChromeClientFactory getSearchChromeClientFactory() {
    return this.searchChromeClientFactory.get();
  }

  @Override
  public ExecutorService getExecutor() {
    // Forwards to the parent's getExecutor() through ExecutorServiceFactory; Morda activity and
    // fragment injectors share that provider.
    return this.executorService.get();
  }

  @Override
  public SpeechKitLogger getSpeechKitLogger() {
    return this.speechKitLogger.get();
  }

  @Override
  public TaskCallback getTaskCallback() {
    return this.taskCallback.get();
  }

  @Override
  public ServicesOpener getServicesOpener() {
    return this.servicesOpener.get();
  }

  @Override
  public ExperimentSelector getExperimentSelector() {
    return this.experimentSelector.get();
  }

  @Override
  public MordaWebSourcesController getMordaWebSourcesController() {
    return this.mordaWebSourcesController.get();
  }

  @Override
  public CardsLoadListener getCardsLoadListener() {
    return this.cardsLoadListener.get();
  }

  @Override
  public MordaControl getMordaControl() {
    return this.mordaControl.get();
  }

  @Override
  public StartupProgress getStartupProgress() {
    return this.startupProgress.get();
  }

  @Override
  public ActionNavigator getActionHandler(){
    return actionHandler.get();
  }

  @Override
  public PermissionManager getPermissionManager() {
    // Backed by searchStorage, which asks the parent's getPermissionManager(); the same provider
    // is handed to the search, welcome and Morda activity and fragment injectors.
    return this.searchStorage.get();
  }

  @Override
  public PaginatorProvider getPaginatorProvider() {
    return this.paginatorProvider.get();
  }

  @Override
  public ImageSearchManager getImageSearchManager(){
    return imageSearchManager.get();
  }

  @Override
  public PushStatusStore getPushStatusStore() {
    return this.pushStatusStore.get();
  }

  @Override
  public PushSubscriptionApi getPushSubscriptionApi() {
    return this.pushSubscriptionApi.get();
  }

  @Override
  public ListenerRegistry getListenerRegistry() {
    return this.listenerRegistry.get();
  }

  @Override
  public AppLaunchTracker getAppLaunchTracker() {
    return this.appLaunchTracker.get();
  }

  @Override
  public void inject(PoiCardHolder cardsProvider) {
    // The injector was built with imageLoader and a no-op injector for BaseCardHolder<PoiCard>.
    cardsProviderInjector.injectMembers(cardsProvider);
  }

  @Override
  public void inject(ServiceItemView serviceItemView) {
    serviceItemViewInjector.injectMembers(serviceItemView);
  }

  @Override
  public void inject(ServicesInformerView servicesInformerView) {
    servicesInformerViewInjector.injectMembers(servicesInformerView);
  }

  @Override
  public void inject(
      NotificationSettingsFragment notificationSettingsFragment) {
    notificationSettingsFragmentInjector.injectMembers(notificationSettingsFragment);
  }

  @Override
  public void inject(DrawerFragment drawerFragment) {
    drawerFragmentInjector.injectMembers(drawerFragment);
  }

  @Override
  public void inject(MordaFabController mordaFabController) {
    // Uses the injector built without a supertype injector, from the preferences and event bus
    // providers.
    mordaFabControllerInjector.injectMembers(mordaFabController);
  }

  @Override
  public void inject(InstantSuggestView instantSuggestView) {
    instantSuggestViewInjector.injectMembers(instantSuggestView);
  }

  @Override
  public void inject(SearchActivity activity) {
    searchActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(WelcomeActivity activity) {
    welcomeActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(MordaActivity activity) {
    // Uses the twelve-provider injector assembled in initialize().
    mordaActivityInjector.injectMembers(activity);
  }

  @Override
  public void inject(SearchTabFragment fragment) {
    searchTabFragmentInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MordaFragmentFactory fragment) {
    // Shares its providers with mordaActivityInjector, apart from taskCallback.
    mordaFragmentInjector.injectMembers(fragment);
  }

  @Override
  public SpeechLauncher getSearchPlugin() {
    // Returns the SpeechLauncher cached by the scoped provider, the same provider the search bar
    // factory received.
    return this.provideSpeechLauncher$search_plugin_releaseProvider.get();
  }

  /**
   * This returns the cached SpeechCallback (the voice answer speaker) built from the tts module.
   */
  @Override
  public SpeechCallback getNotifications() {
    return this.bindSpeechCallBackProvider.get();
  }

  /**
   * This returns the cached InstantSearchHost, the same instance that the other cached presenters
   * hold.
   */
  @Override
  public InstantSearchHost getPermissions() {
    return this.bindPresenterProvider.get();
  }

  @Override
  public HistoryView getHistory() {
    // Returns the HistoryView cached by its scoped provider, built once per component from
    // historyModule.
    return this.bindHistoryPresenterProvider.get();
  }

  @Override
  public SearchPageView getViewPort() {
    // Returns the cached SearchPageView held by bindInstantPresenterProvider, which also receives
    // the history provider's factory.
    return this.bindInstantPresenterProvider.get();
  }

  /**
   * This is not cached. Each call goes through SearchPreferencesFactory, which calls back into
   * getHttpConfig() of the applicationComponent (the app's one session store).
   */
  @Override
  public SessionStorage getSearchInput() {
    return this.searchPreferences.get();
  }

  @Override
  public DrawerSearchListener getDrawer() {
    // Returns the DrawerSearchListener cached by bindSearchBarProvider.
    return this.bindSearchBarProvider.get();
  }

  @Override
  public SuggestCallbacks createVoiceComponent(VoiceModuleInstance voiceModule) {
    // Each call builds a new VoiceComponent bound to this component and the given module; nothing
    // here caches or tracks it.
    return new VoiceComponent(this, voiceModule, (byte) 0);
  }

  @Override
  public SuggestComponentHost createTtsComponent(TtsModuleInstance ttsModule) {
    // Each call builds a new TtsComponent that receives this component and the given module.
    return new TtsComponent(this, ttsModule, (byte) 0);
  }
}
