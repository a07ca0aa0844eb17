package unnamed;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;

import ru.yandex.common.location.LocationProvider;
// not in the build yet: import ru.yandex.searchplugin.SearchActivity;
// not in the build yet: import ru.yandex.searchplugin.am.DrawerFragment;
// not in the build yet: import ru.yandex.searchplugin.morda.MordaActivity;
// not in the build yet: import ru.yandex.searchplugin.morda.informers.services.ServiceItemView;
import ru.yandex.searchplugin.morda.web.ExperimentSelector;
import ru.yandex.searchplugin.morda.web.MordaWebSourcesController;
// not in the build yet: import ru.yandex.searchplugin.suggest.instant.InstantSuggestView;
import ru.yandex.searchplugin.voice.SpeechKitLogger;
// not in the build yet: import ru.yandex.searchplugin.welcome.WelcomeActivity;

/**
 * Dependency-injection component. Inject methods supply dependencies to objects created elsewhere,
 * such as activities, fragments and views. Getters expose app-wide dependencies.
 */
public interface AppComponent extends AppComponents {
    /**
     * Each inject method must be called with the object before that object uses its injected
     * members.
     */
    void inject(MordaFabController mordaFabController);

    // not in the build yet: void inject(MordaFragmentFactory mordaFragment);

    // not in the build yet: void inject(SearchFragment2 searchTabFragment);

    // not in the build yet: void inject(PoiCardHolder poiCardHolder);

    // not in the build yet: void inject(ServicesInformerView servicesInformerView);

    // not in the build yet: void inject(NotificationSettingsFragment notificationSettingsFragment);

    // not in the build yet: void inject(DrawerFragment drawerFragment);

    // not in the build yet: void inject(InstantSuggestView instantSuggestView);

    // not in the build yet: void inject(MordaActivity mordaActivity);

    // not in the build yet: void inject(SearchActivity searchActivity);

    // not in the build yet: void inject(ServiceItemView serviceItemView);

    // not in the build yet: void inject(WelcomeActivity welcomeActivity);

    /**
     * Each getter returns the dependency bound in the component's modules.
     */
    // not in the build yet: ActionNavigator getActionNavigator();

    AppLaunchTracker getAppLaunchTracker();

    AppPreferences getAppPreferences();

    ResourceProvider getCardCache();

    ClientParams getClientParams();

    ComponentProvider getComponentProvider();

    // not in the build yet: CardsLoadListener getCardsLoadListener();

    // not in the build yet: CardWidgetProvider getCardWidgetProvider();

    HistoryController getHistoryController();

    ImageLoader getImageLoader();

    ImageSearchManager getImageSearchManager();

    IdentifiersProvider getIdentifiersProvider();

    AccountPreferences getAccountPreferences();

    // not in the build yet: ListenerRegistry getListenerRegistry();

    NotificationSettings getNotificationSettings();

    // not in the build yet: PaginatorProvider getPaginatorProvider();

    PermissionManager getPermissionManager();

    PermissionsHelper getPermissionsHelper();

    /**
     * Redeclared from AppComponents so this component provides the executor.
     */
    @Override
    ExecutorService getExecutor();

    MordaControl getMordaControl();

    // not in the build yet: DrawerPresenter2 getDrawerPresenter();

    EventBus getEventBus();

    ExperimentSelector getExperimentSelector();

    AppService getAppService();

    WifiInfoProvider getWifiInfoProvider();

    // not in the build yet: SearchChromeClientFactory getSearchChromeClientFactory();

    MordaWebSourcesController getMordaWebSourcesController();

    PhraseSpotterController getPhraseSpotterController();

    PushStatusStore getPushStatusStore();

    PushSubscriptionApi getPushSubscriptionApi();

    StubFeature getStubFeature();

    VersionProvider getVersionProvider();

    PreferencesProvider getPreferencesProvider();

    SpeechKitLogger getSpeechKitLogger();

    // not in the build yet: UrlHandler getUrlHandler();

    LocationProvider getLocationProvider();

    // not in the build yet: UrlPolicy getUrlPolicy();

    SearchUrlProvider getSearchUrlProvider();

    TaskCallback getTaskCallback();

    SyncPreferences getSyncPreferences();

    // not in the build yet: WidgetSettings getWidgetSettings();

    // not in the build yet: WidgetLifecycle getWidgetLifecycle();

    // not in the build yet: ActionNavigator getActionHandler();

    ComponentSettings getComponentSettings();

    ConfigHolder getConfigHolder();

    CountrySettings getCountrySettings();

    HostRegistry getHostRegistry();

    /** Calls for the home screen's cards and the viewport. */
    CallFactory getHttpClient();

    IdentityProvider getIdentityProvider();

    ProviderSource getProviderSource();

    ResourceProvider getResourceProvider();

    /** Makes the kept AJAX search when the preferences' mode is 1 (SearchPluginApplication). */
    SearchSessionFactory getNavigator();

    SearchPreferences getSearchInput();

    StartupProgress getStartupProgress();
}
