/*
 * Assembles the app's dependency graph once, when the constructor calls initialize() with a filled
 * AppComponentBuilder, and after that only reads it: each getter calls get() on a provider field
 * and each inject overload hands its target to a members injector. Providers are wired in one
 * direction, from the core-backed factories through the module factories to the injectors. Each
 * later provider holds references to earlier providers rather than to their values, so objects are
 * created lazily on first request. The few uncached aliases, casts and per-call objects are marked
 * where they are made.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.squareup.okhttp.OkHttpClient;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;
import ru.yandex.common.location.LocationProvider;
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
 * The app component: wires the module factories on top of the core component (AppComponents)
 * and injects the activities, fragments and views that ask for it. Bindings are app-wide
 * singletons (ScopedProvider) except the pieces taken from the core component, which the core
 * scopes itself.
 */
public final class MordaComponent implements AppComponent {
    /**
     * Bindings read from the core component; their factories are unscoped, so every get() asks the
     * core again.
     */
    private Provider<Context> context;
    private Provider<ExecutorService> executor;
    private Provider<SessionStorage> sessionStorage;
    private Provider<ResponseHandler> responseHandler;
    private Provider<CookieStore> cookieStore;
    private Provider<WorkExecutor> workExecutor;
    private Provider<CallFactory> callFactory;
    private Provider<SearchEventListener> searchListener;
    private Provider<Scheduler> scheduler;
    private Provider<UserAgentProvider> userAgentProvider;
    private Provider<WebViewSource> webViewSource;
    private Provider<OkHttpClient> okHttpClient;
    private Provider<ResponseMarker> responseMarker;

    /**
     * Bindings made by this app's modules. The ScopedProvider wrappers in initialize() keep the
     * first object each factory returns, while the few plain Factory fields give a fresh result or
     * alias another binding on every call.
     */
    private Provider<StubFeature> stubFeature;
    private Provider<AppPreferences> appPreferences;
    private Provider<NotificationSettings> notificationSettings;
    private Provider<SyncPreferences> syncPreferences;
    private Provider<AccountPreferences> accountPreferences;
    private Provider<PermissionManager> permissionManager;
    private Provider<PushStatusStore> pushStatusStore;
    private Provider<SearchPreferences> searchPreferences;
    private Provider<LocationProvider> locationProvider;
    private Provider<WifiInfoProvider> wifiInfoProvider;
    private Provider<KeyValueReporter> keyValueReporter;
    private Provider<StartupEventListener> startupEventListener;
    private Provider<CallFactory> startupCallFactory;
    private Provider<PreferencesProvider> preferencesProvider;
    private Provider<SearchUrlProvider> searchUrlProvider;
    private Provider<ClientParams> clientParams;
    private Provider<IdentityProvider> identityProvider;
    private Provider<UrlHandler> urlHandler;
    private Provider<CachingUrlChecker> cachingUrlChecker;
    private Provider<UrlPolicy> urlPolicy;
    private Provider<SearchChromeClientFactory> searchChromeClientFactory;
    private Provider<EventBus> eventBus;
    private Provider<IdentifiersProvider> identifiersProvider;
    private Provider<SpeechKitLogger> speechKitLogger;
    private Provider<VersionProvider> versionProvider;
    private Provider<ImageSearchManager> imageSearchManager;
    private Provider<PushSubscriptionApi> pushSubscriptionApi;
    private Provider<HistoryStorage> historyStorage;
    private Provider<HistoryController> historyController;
    private Provider<DrawerPresenter> drawerPresenter;
    private Provider<AppLaunchTracker> appLaunchTracker;
    private Provider<PhraseSpotterController> phraseSpotterController;
    private Provider<TaskCallback> taskCallback;
    private Provider<ActionNavigator> actionHandler;
    private Provider<ActionNavigator> actionNavigator;
    private Provider<ExperimentSelector> experimentSelector;
    private Provider<StartupProgress> startupProgress;
    private Provider<MordaControl> mordaControl;
    private Provider<ListenerRegistry> listenerRegistry;
    private Provider<ServicesOpener> servicesOpener;
    private Provider<MordaWebSourcesController> mordaWebSourcesController;
    private Provider<RequestTracker> requestTracker;
    private Provider<CallFactory> mordaCallFactory;
    private Provider<ResourceProvider> resourceProvider;
    private Provider<CardsLoadListener> cardsLoadListener;
    private Provider<PaginatorProvider> paginatorProvider;
    private Provider<CardWidgetProvider> cardWidgetProvider;
    private Provider<ImageLoader> imageLoader;
    private Provider<ComponentProvider> componentProvider;
    private Provider<AppService> appService;
    private Provider<ComponentSettings> componentSettings;
    private Provider<ConfigHolder> configHolder;
    private Provider<CountrySettings> countrySettings;
    private Provider<HostRegistry> hostRegistry;
    private Provider<ProviderSource> providerSource;

    /**
     * Members injectors behind the inject overloads; each holds the providers for one target type
     * and calls get() on them only when injectMembers runs.
     */
    private MembersInjector<PoiCardHolder> poiCardHolderInjector;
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
     * Package-private. The assert runs only when assertions are enabled; otherwise a null builder
     * fails with NullPointerException as soon as initialize reads its core component.
     */
    MordaComponent(AppComponentBuilder builder, byte unused) {
        assert builder != null;
        initialize(builder);
    }

    /** Every module the app does not set is made by build(); the core component must be set. */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder((byte) 0);
    }

    /**
     * Order matters: each provider is made before the factories that take it, as they keep the
     * provider they are given.
     */
    private void initialize(final AppComponentBuilder builder) {
        // Captured by the anonymous factories below and not checked here: if the builder's core
        // component is null, construction still succeeds and the first get() of any core-backed
        // binding throws NullPointerException.
        final AppComponents core = builder.webSearchCoreComponent;
        // Each get() passes the core's answer through checkProvided, so a core getter that returns
        // null surfaces as NullPointerException with a fixed message at the point of use, not
        // during construction.
        this.context = new Factory<Context>() {
            @Override
            public Context get() {
                return checkProvided(core.getContext());
            }
        };
        this.executor = new Factory<ExecutorService>() {
            @Override
            public ExecutorService get() {
                return checkProvided(core.getExecutor());
            }
        };
        this.sessionStorage = new Factory<SessionStorage>() {
            @Override
            public SessionStorage get() {
                // The SessionStorage binding comes from the core's getHttpConfig(), and the
                // CookieStore binding further down comes from getRequestHeaders(). This
                // component's own getHttpConfig and getRequestHeaders return those bindings, so
                // the names line up in both directions.
                return checkProvided(core.getHttpConfig());
            }
        };
        this.responseHandler = new Factory<ResponseHandler>() {
            @Override
            public ResponseHandler get() {
                return checkProvided(core.getResponseHandler());
            }
        };
        this.cookieStore = new Factory<CookieStore>() {
            @Override
            public CookieStore get() {
                return checkProvided(core.getRequestHeaders());
            }
        };
        this.workExecutor = new Factory<WorkExecutor>() {
            @Override
            public WorkExecutor get() {
                return checkProvided(core.getWorkExecutor());
            }
        };
        this.callFactory = new Factory<CallFactory>() {
            @Override
            public CallFactory get() {
                return checkProvided(core.getCallFactory());
            }
        };
        this.searchListener = new Factory<SearchEventListener>() {
            @Override
            public SearchEventListener get() {
                return checkProvided(core.getSearchListener());
            }
        };
        this.scheduler = new Factory<Scheduler>() {
            @Override
            public Scheduler get() {
                return checkProvided(core.getScheduler());
            }
        };
        this.userAgentProvider = new Factory<UserAgentProvider>() {
            @Override
            public UserAgentProvider get() {
                return checkProvided(core.getUserAgentProvider());
            }
        };
        this.webViewSource = new Factory<WebViewSource>() {
            @Override
            public WebViewSource get() {
                return checkProvided(core.getWebViewSource());
            }
        };
        this.okHttpClient = new Factory<OkHttpClient>() {
            @Override
            public OkHttpClient get() {
                return checkProvided(core.getOkHttpClient());
            }
        };
        this.responseMarker = new Factory<ResponseMarker>() {
            @Override
            public ResponseMarker get() {
                return checkProvided(core.getResponseMarker());
            }
        };

        // InstanceFactory hands back this one StubFeature object on every get(), so it needs no
        // ScopedProvider; many factories below take it.
        this.stubFeature = InstanceFactory.create(StubFeature.getInstance());
        // The six preference facets are one store: the module keeps a single instance.
        this.appPreferences = ScopedProvider.create(AppPreferencesFactory.create(builder.prefsModule, this.context, this.callFactory, this.stubFeature, this.executor));
        // Every facet factory gets the same module and the same four providers, and each has its
        // own ScopedProvider, so each facet is created at most once per component. The permission
        // manager and push status store below come from this same group of facet factories.
        this.notificationSettings = ScopedProvider.create(SettingsFactory.create(builder.prefsModule, this.context, this.callFactory, this.stubFeature, this.executor));
        this.syncPreferences = ScopedProvider.create(SyncPreferencesFactory.create(builder.prefsModule, this.context, this.callFactory, this.stubFeature, this.executor));
        this.accountPreferences = ScopedProvider.create(AccountPreferencesFactory.create(builder.prefsModule, this.context, this.callFactory, this.stubFeature, this.executor));
        this.permissionManager = ScopedProvider.create(CachePreferencesFactory.create(builder.prefsModule, this.context, this.callFactory, this.stubFeature, this.executor));
        this.pushStatusStore = ScopedProvider.create(NetworkPreferencesFactory.create(builder.prefsModule, this.context, this.callFactory, this.stubFeature, this.executor));
        // Not a separate object: each get() casts the scoped AppPreferences instance, so both
        // bindings are the same store. get() throws ClassCastException if that instance does not
        // implement SearchPreferences.
        this.searchPreferences = new Factory<SearchPreferences>() {
            @Override
            public SearchPreferences get() {
                return (SearchPreferences) appPreferences.get();
            }
        };

        // Made before the wifi info provider, which keeps this provider, and before the startup
        // controller and several later factories that also take it.
        this.locationProvider = ScopedProvider.create(LocationProviderFactory.create(builder.startupModule, this.context, this.stubFeature));
        this.wifiInfoProvider = ScopedProvider.create(LocationInfoFactory.create(builder.startupModule, this.locationProvider));
        this.keyValueReporter = ScopedProvider.create(PreferencesFactory.create(builder.startupModule));
        this.startupEventListener = ScopedProvider.create(StartupEventListenerFactory.create(builder.startupModule, this.context));
        // The startup call factory sends through the core's OkHttp client, cookie store and user
        // agent, and reports to the startup event listener made on the line above. The startup
        // controller on the next line then takes this call factory.
        this.startupCallFactory = ScopedProvider.create(RequestExecutorFactory.create(builder.startupModule, this.context, this.okHttpClient, this.cookieStore, this.startupEventListener, this.userAgentProvider));
        // The startup controller, bound as PreferencesProvider. The search URL provider, client
        // params and identity binding are derived from it, and the image search manager, push
        // subscriptions and session controller also take it, so it must come before all of them.
        this.preferencesProvider = ScopedProvider.create(StartupControllerFactory.create(builder.startupModule, this.context, this.startupCallFactory, this.appPreferences, this.locationProvider, this.wifiInfoProvider, this.keyValueReporter, this.stubFeature, this.startupEventListener));
        // Scoped, so each of these two keeps the first object it gets from the startup controller
        // for the life of the component.
        this.searchUrlProvider = ScopedProvider.create(ClientInfoFactory.create(builder.startupModule, this.preferencesProvider));
        this.clientParams = ScopedProvider.create(PartnerConfigFactory.create(builder.startupModule, this.preferencesProvider));
        // An alias with no cast: get() returns the scoped startup controller typed as
        // IdentityProvider. This compiles only because PreferencesProvider is an IdentityProvider,
        // and both bindings give the same object.
        this.identityProvider = new Factory<IdentityProvider>() {
            @Override
            public IdentityProvider get() {
                return preferencesProvider.get();
            }
        };

        this.urlHandler = ScopedProvider.create(UrlCheckerModuleFactory.create(builder.urlCheckerModule));
        // The caching checker takes the scoped url handler, so it and getUrlHandler() share one
        // UrlHandler.
        this.cachingUrlChecker = ScopedProvider.create(CachingUrlCheckerFactory.create(builder.urlCheckerModule, this.urlHandler));
        // The URL policy reads app preferences; the chrome client factory, both action navigators
        // and the service item views all take this one instance.
        this.urlPolicy = ScopedProvider.create(UriHandlerModuleFactory.create(builder.uriHandlerModule, this.context, this.appPreferences));
        this.searchChromeClientFactory = ScopedProvider.create(WebChromeClientFactoryProvider.create(builder.providerModule, this.context, this.urlPolicy, this.cachingUrlChecker));

        final AppModule2 appModule2 = builder.appModule2;
        // One scoped EventBus: the services opener, services informer views, FAB controller and
        // instant suggest views all receive the same instance, so events posted by one reach
        // subscribers registered by another.
        this.eventBus = ScopedProvider.create(EventBusFactory.create(appModule2));
        this.identifiersProvider = ScopedProvider.create(IdentifiersProviderFactory.create(appModule2));
        this.speechKitLogger = ScopedProvider.create(SpeechKitLoggerFactory.create(appModule2));
        // Scoped around a hand-written factory: one DeviceIdProvider is built from appModule2 on
        // the first get() and kept.
        this.versionProvider = ScopedProvider.create(new Factory<VersionProvider>() {
            @Override
            public VersionProvider get() {
                return new DeviceIdProvider(appModule2);
            }
        });
        // The image search manager combines the core's call factory, executor and user agent with
        // client params, location and the startup controller, all made above.
        this.imageSearchManager = ScopedProvider.create(MordaServiceFactory.create(appModule2, this.callFactory, this.executor, this.userAgentProvider, this.clientParams, this.locationProvider, this.preferencesProvider));
        // Push subscriptions take the push status store facet; the notification settings fragment
        // and both morda injectors take this one instance.
        this.pushSubscriptionApi = ScopedProvider.create(PushSubscriptionManager_Factory.create(builder.appModule, this.context, this.callFactory, this.preferencesProvider, this.pushStatusStore, this.executor));

        this.historyStorage = ScopedProvider.create(HistoryDatabaseFactory.create(builder.historyModule, this.context));
        // The controller takes the scoped history database provider and app preferences; the
        // drawer presenter on the next line takes the controller.
        this.historyController = ScopedProvider.create(ProvideHistoryManagerFactory.create(builder.historyModule, this.historyStorage, this.appPreferences));
        // One presenter a drawer: detachView clears it when its drawer's view goes.
        this.drawerPresenter = DrawerPresenterFactory.create(builder.applicationModule, this.context, this.appPreferences, this.historyController, this.stubFeature);
        // The launch tracker takes the core's scheduler. The phrase spotter on the next line reads
        // the notification settings facet and is shared by both activities and both fragments
        // injected below.
        this.appLaunchTracker = ScopedProvider.create(AppLaunchTrackerFactory.create(builder.appLaunchModule, this.context, this.scheduler));
        this.phraseSpotterController = ScopedProvider.create(PhraseSpotterControllerFactory.create(builder.phraseSpotterModule, this.context, this.notificationSettings));
        // The task callback depends only on the stub feature, and only the morda activity injector
        // takes it.
        this.taskCallback = ScopedProvider.create(FeatureTaskCallbackFactory.create(builder.taskCallbackModule, this.stubFeature));

        final MordaModule mordaModule = builder.mordaModule;
        // Two ActionNavigator bindings from the same URL policy: actionHandler is made by the
        // morda module and actionNavigator directly. getActionHandler and getActionNavigator
        // return them separately, so callers may get different objects.
        this.actionHandler = ScopedProvider.create(ActionHandlerFactory.create(mordaModule, this.urlPolicy));
        this.actionNavigator = ScopedProvider.create(ActionNavigator_Factory.create(this.urlPolicy));
        this.experimentSelector = ScopedProvider.create(ExperimentSelectorFactory.create(mordaModule, this.context));
        this.startupProgress = ScopedProvider.create(BackgroundImageProviderFactory.create(mordaModule, this.context));
        this.mordaControl = ScopedProvider.create(MordaSessionFactory.create(mordaModule));
        this.listenerRegistry = ScopedProvider.create(PresenterFactory.create(mordaModule));
        this.servicesOpener = ScopedProvider.create(ServicesEventSubscriberFactory.create(mordaModule, this.eventBus));
        this.mordaWebSourcesController = ScopedProvider.create(MordaWebSourcesControllerFactory.create(mordaModule, this.context));
        // The request tracker must exist before the morda call factory, which takes it together
        // with the core's OkHttp client, cookie store and user agent. That call factory backs
        // getHttpClient and the image loader.
        this.requestTracker = ScopedProvider.create(RequestTrackerFactory.create(builder.requestTrackerModule, this.context));
        this.mordaCallFactory = ScopedProvider.create(MordaWebRequestFactory.create(mordaModule, this.context, this.okHttpClient, this.requestTracker, this.cookieStore, this.userAgentProvider));
        // The card cache works on the core executor; getCardCache and getResourceProvider both
        // return this one instance, and the session controller takes it.
        this.resourceProvider = ScopedProvider.create(CardCacheFactory.create(builder.cardCacheModule, this.context, this.executor));
        // The session controller, bound as CardsLoadListener, needs the morda call factory, card
        // cache, startup controller, notification and app preference facets, location provider and
        // request tracker, so all of them are made above it. Both morda injectors take it.
        this.cardsLoadListener = ScopedProvider.create(SessionControllerFactory.create(mordaModule, this.context, this.mordaCallFactory, this.resourceProvider, this.preferencesProvider, this.notificationSettings, this.appPreferences, this.locationProvider, this.requestTracker, this.stubFeature));
        this.paginatorProvider = ScopedProvider.create(WidgetModuleContextProviderFactory.create(builder.widgetModule, this.context));
        this.cardWidgetProvider = ScopedProvider.create(WidgetModuleStoreProviderFactory.create(builder.widgetModule, this.context));
        // The three providers are resolved on the first get(), not here, and the resulting
        // ImageLoaderImpl is kept. It uses the morda call factory rather than the core one. POI
        // card holders, service item views and the drawer fragment all receive this instance.
        this.imageLoader = ScopedProvider.create(new Factory<ImageLoader>() {
            @Override
            public ImageLoader get() {
                return new ImageLoaderImpl(context.get(), mordaCallFactory.get(), executor.get());
            }
        });
        final ServicesModule servicesModule = builder.servicesModule;
        // Unscoped: every get() casts the services module's context again, so a context that is
        // not a ComponentProvider fails with ClassCastException on each request rather than once.
        this.componentProvider = new Factory<ComponentProvider>() {
            @Override
            public ComponentProvider get() {
                // The services module holds the application, which hands out the components.
                return (ComponentProvider) servicesModule.context;
            }
        };
        // This and the next four bindings are plain singletons: each scoped factory calls a
        // no-argument constructor on the first get() and keeps the result.
        this.appService = ScopedProvider.create(new Factory<AppService>() {
            @Override
            public AppService get() {
                return new AppService();
            }
        });
        this.componentSettings = ScopedProvider.create(new Factory<ComponentSettings>() {
            @Override
            public ComponentSettings get() {
                return new ComponentSettings();
            }
        });
        this.configHolder = ScopedProvider.create(new Factory<ConfigHolder>() {
            @Override
            public ConfigHolder get() {
                return new ConfigHolder();
            }
        });
        this.countrySettings = ScopedProvider.create(new Factory<CountrySettings>() {
            @Override
            public CountrySettings get() {
                return new CountrySettings();
            }
        });
        this.hostRegistry = ScopedProvider.create(new Factory<HostRegistry>() {
            @Override
            public HostRegistry get() {
                return new HostRegistry();
            }
        });
        this.providerSource = new Factory<ProviderSource>() {
            @Override
            public ProviderSource get() {
                return new ProviderSource() { @Override public java.util.Map<String, String> get() { return java.util.Collections.<String, String>emptyMap(); } };
            }
        };

        // Injectors come last because each keeps providers made above. The noOp injector passed
        // for the base type means nothing is injected for the base class, only the members the
        // target class declares.
        this.poiCardHolderInjector = PoiCardHolderMembersInjector.create(MembersInjectors.<BaseCardHolder<PoiCard>>noOp(), this.imageLoader);
        this.serviceItemViewInjector = ServiceItemViewMembersInjector.create(MembersInjectors.<LinearLayout>noOp(), this.imageLoader, this.urlPolicy);
        this.servicesInformerViewInjector = ServicesInformerViewMembersInjector.create(MembersInjectors.<BaseLayoutItemView>noOp(), this.eventBus);
        this.notificationSettingsFragmentInjector = NotificationSettingsFragmentInjector.create(MembersInjectors.<BasePreferenceFragment>noOp(), this.notificationSettings, this.pushStatusStore, this.appPreferences, this.pushSubscriptionApi);
        this.drawerFragmentInjector = DrawerFragmentInjector.create(MembersInjectors.<Fragment>noOp(), this.drawerPresenter, this.imageLoader, this.appPreferences);
        // Unlike the other injectors here, the FAB controller's injector takes no base-type
        // injector.
        this.mordaFabControllerInjector = MordaFabMembersInjector.create(this.appPreferences, this.eventBus);
        this.instantSuggestViewInjector = InstantSuggestViewMembersInjector.create(MembersInjectors.<ViewGroup>noOp(), this.eventBus);
        // The search activity, welcome activity and search tab fragment injectors share the
        // permission manager facet with both morda injectors.
        this.searchActivityInjector = SearchActivityMembersInjector.create(MembersInjectors.<ActivityWithExitAnimation>noOp(), this.phraseSpotterController, this.appPreferences, this.permissionManager);
        this.welcomeActivityInjector = WelcomeActivityMembersInjector.create(MembersInjectors.<BaseSearchActivity>noOp(), this.permissionManager);
        // The morda activity and morda fragment injectors take the same providers in the same
        // order, except that only the activity's takes the task callback.
        this.mordaActivityInjector = MordaActivityMembersInjector.create(MembersInjectors.<ActivityWithExitAnimation>noOp(), this.phraseSpotterController, this.cardsLoadListener, this.servicesOpener, this.listenerRegistry, this.taskCallback, this.mordaControl, this.startupProgress, this.permissionManager, this.executor, this.locationProvider, this.appLaunchTracker, this.pushSubscriptionApi);
        this.searchTabFragmentInjector = FragmentMembersInjector.create(MembersInjectors.<Fragment>noOp(), this.phraseSpotterController, this.appPreferences, this.permissionManager);
        this.mordaFragmentInjector = MordaFragmentFactory_MembersInjector.create(MembersInjectors.<Fragment>noOp(), this.phraseSpotterController, this.cardsLoadListener, this.servicesOpener, this.listenerRegistry, this.mordaControl, this.startupProgress, this.permissionManager, this.executor, this.locationProvider, this.appLaunchTracker, this.pushSubscriptionApi);
    }

    /**
     * Shared null guard for the core-backed factories: it returns the value unchanged, or throws
     * NullPointerException with the same message LocationProviderDelegate uses.
     */
    private static <T> T checkProvided(T value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return value;
    }

    /**
     * Every inject overload forwards to one injector; which injector runs is fixed at compile time
     * by the argument's declared type.
     */
    @Override
    public void inject(MordaFabController mordaFabController) {
        mordaFabControllerInjector.injectMembers(mordaFabController);
    }

    @Override
    public void inject(MordaFragmentFactory mordaFragment) {
        mordaFragmentInjector.injectMembers(mordaFragment);
    }

    @Override
    public void inject(SearchTabFragment searchTabFragment) {
        searchTabFragmentInjector.injectMembers(searchTabFragment);
    }

    @Override
    public void inject(PoiCardHolder poiCardHolder) {
        poiCardHolderInjector.injectMembers(poiCardHolder);
    }

    @Override
    public void inject(ServicesInformerView servicesInformerView) {
        servicesInformerViewInjector.injectMembers(servicesInformerView);
    }

    @Override
    public void inject(NotificationSettingsFragment notificationSettingsFragment) {
        notificationSettingsFragmentInjector.injectMembers(notificationSettingsFragment);
    }

    @Override
    public void inject(DrawerFragment drawerFragment) {
        drawerFragmentInjector.injectMembers(drawerFragment);
    }

    @Override
    public void inject(InstantSuggestView instantSuggestView) {
        instantSuggestViewInjector.injectMembers(instantSuggestView);
    }

    @Override
    public void inject(MordaActivity mordaActivity) {
        mordaActivityInjector.injectMembers(mordaActivity);
    }

    @Override
    public void inject(SearchActivity searchActivity) {
        searchActivityInjector.injectMembers(searchActivity);
    }

    @Override
    public void inject(ServiceItemView serviceItemView) {
        serviceItemViewInjector.injectMembers(serviceItemView);
    }

    @Override
    public void inject(WelcomeActivity welcomeActivity) {
        welcomeActivityInjector.injectMembers(welcomeActivity);
    }

    /**
     * The core-backed getters go through unscoped factories, so each call asks the core and checks
     * the result again.
     */
    @Override
    public SessionStorage getHttpConfig() {
        return sessionStorage.get();
    }

    @Override
    public ExecutorService getExecutor() {
        return executor.get();
    }

    @Override
    public ResponseHandler getResponseHandler() {
        return responseHandler.get();
    }

    @Override
    public CookieStore getRequestHeaders() {
        return cookieStore.get();
    }

    @Override
    public WorkExecutor getWorkExecutor() {
        return workExecutor.get();
    }

    @Override
    public Context getContext() {
        return context.get();
    }

    @Override
    public CallFactory getCallFactory() {
        return callFactory.get();
    }

    @Override
    public SearchEventListener getSearchListener() {
        return searchListener.get();
    }

    @Override
    public Scheduler getScheduler() {
        return scheduler.get();
    }

    @Override
    public UserAgentProvider getUserAgentProvider() {
        return userAgentProvider.get();
    }

    @Override
    public WebViewSource getWebViewSource() {
        return webViewSource.get();
    }

    @Override
    public OkHttpClient getOkHttpClient() {
        return okHttpClient.get();
    }

    @Override
    public ResponseMarker getResponseMarker() {
        return responseMarker.get();
    }

    /**
     * Returns the navigator built directly from the URL policy; getActionHandler returns the morda
     * module's one.
     */
    @Override
    public ActionNavigator getActionNavigator() {
        return actionNavigator.get();
    }

    @Override
    public AppLaunchTracker getAppLaunchTracker() {
        return appLaunchTracker.get();
    }

    @Override
    public AppPreferences getAppPreferences() {
        return appPreferences.get();
    }

    /** The card store: the same resource provider that card loading uses. */
    @Override
    public ResourceProvider getCardCache() {
        return resourceProvider.get();
    }

    @Override
    public ClientParams getClientParams() {
        return clientParams.get();
    }

    @Override
    public ComponentProvider getComponentProvider() {
        return componentProvider.get();
    }

    @Override
    public CardsLoadListener getCardsLoadListener() {
        return cardsLoadListener.get();
    }

    @Override
    public CardWidgetProvider getCardWidgetProvider() {
        return cardWidgetProvider.get();
    }

    @Override
    public HistoryController getHistoryController() {
        return historyController.get();
    }

    @Override
    public ImageLoader getImageLoader() {
        return imageLoader.get();
    }

    @Override
    public ImageSearchManager getImageSearchManager() {
        return imageSearchManager.get();
    }

    @Override
    public IdentifiersProvider getIdentifiersProvider() {
        return identifiersProvider.get();
    }

    @Override
    public AccountPreferences getAccountPreferences() {
        return accountPreferences.get();
    }

    @Override
    public ListenerRegistry getListenerRegistry() {
        return listenerRegistry.get();
    }

    @Override
    public NotificationSettings getNotificationSettings() {
        return notificationSettings.get();
    }

    @Override
    public PaginatorProvider getPaginatorProvider() {
        return paginatorProvider.get();
    }

    @Override
    public PermissionManager getPermissionManager() {
        return permissionManager.get();
    }

    @Override
    public ServicesOpener getServicesOpener() {
        return servicesOpener.get();
    }

    @Override
    public MordaControl getMordaControl() {
        return mordaControl.get();
    }

    /**
     * Not wrapped in ScopedProvider, so this component adds no caching: each call goes straight to
     * the factory's get(), and each drawer fragment injection asks it again.
     */
    @Override
    public DrawerPresenter getDrawerPresenter() {
        return drawerPresenter.get();
    }

    @Override
    public EventBus getEventBus() {
        return eventBus.get();
    }

    @Override
    public ExperimentSelector getExperimentSelector() {
        return experimentSelector.get();
    }

    @Override
    public AppService getAppService() {
        return appService.get();
    }

    @Override
    public WifiInfoProvider getWifiInfoProvider() {
        return wifiInfoProvider.get();
    }

    @Override
    public SearchChromeClientFactory getSearchChromeClientFactory() {
        return searchChromeClientFactory.get();
    }

    @Override
    public MordaWebSourcesController getMordaWebSourcesController() {
        return mordaWebSourcesController.get();
    }

    @Override
    public PhraseSpotterController getPhraseSpotterController() {
        return phraseSpotterController.get();
    }

    @Override
    public PushStatusStore getPushStatusStore() {
        return pushStatusStore.get();
    }

    @Override
    public PushSubscriptionApi getPushSubscriptionApi() {
        return pushSubscriptionApi.get();
    }

    @Override
    public StubFeature getStubFeature() {
        return stubFeature.get();
    }

    @Override
    public VersionProvider getVersionProvider() {
        return versionProvider.get();
    }

    @Override
    public PreferencesProvider getPreferencesProvider() {
        return preferencesProvider.get();
    }

    @Override
    public SpeechKitLogger getSpeechKitLogger() {
        return speechKitLogger.get();
    }

    @Override
    public UrlHandler getUrlHandler() {
        return urlHandler.get();
    }

    @Override
    public LocationProvider getLocationProvider() {
        return locationProvider.get();
    }

    @Override
    public UrlPolicy getUrlPolicy() {
        return urlPolicy.get();
    }

    @Override
    public SearchUrlProvider getSearchUrlProvider() {
        return searchUrlProvider.get();
    }

    @Override
    public TaskCallback getTaskCallback() {
        return taskCallback.get();
    }

    @Override
    public SyncPreferences getSyncPreferences() {
        return syncPreferences.get();
    }

    /**
     * Not cached: each call builds a new WidgetSettings around the core context, and
     * getWidgetLifecycle below does the same for WidgetLifecycle.
     */
    @Override
    public WidgetSettings getWidgetSettings() {
        return new WidgetSettings(context.get());
    }

    @Override
    public WidgetLifecycle getWidgetLifecycle() {
        return new WidgetLifecycle(context.get());
    }

    @Override
    public ActionNavigator getActionHandler() {
        return actionHandler.get();
    }

    @Override
    public ComponentSettings getComponentSettings() {
        return componentSettings.get();
    }

    @Override
    public ConfigHolder getConfigHolder() {
        return configHolder.get();
    }

    @Override
    public CountrySettings getCountrySettings() {
        return countrySettings.get();
    }

    @Override
    public HostRegistry getHostRegistry() {
        return hostRegistry.get();
    }

    /**
     * Returns the morda call factory, which takes the request tracker, rather than the core call
     * factory that getCallFactory returns.
     */
    @Override
    public CallFactory getHttpClient() {
        return mordaCallFactory.get();
    }

    @Override
    public IdentityProvider getIdentityProvider() {
        // Same object as getPreferencesProvider, through the alias binding.
        return identityProvider.get();
    }

    @Override
    public ProviderSource getProviderSource() {
        return providerSource.get();
    }

    /**
     * The kept AJAX search needs an implementation of its page (SearchHandle, with the AJAX load
     * task and state of AjaxSearchProvider), which the app does not have yet.
     */
    @Override
    public SearchSessionFactory getNavigator() {
        return new SearchSessionFactory() {
            @Override
            public SearchComponent createSession() {
                throw new UnsupportedOperationException("The kept AJAX search page (SearchHandle) is not implemented");
            }
        };
    }

    @Override
    public ResourceProvider getResourceProvider() {
        // Same scoped instance as getCardCache.
        return resourceProvider.get();
    }

    @Override
    public SearchPreferences getSearchInput() {
        // The app preferences instance, cast to SearchPreferences on each call.
        return searchPreferences.get();
    }

    @Override
    public StartupProgress getStartupProgress() {
        return startupProgress.get();
    }
}
