/*
 * Declares the app-wide dependency graph. The inject methods take the activities, fragments and
 * views that receive their dependencies from it, and the getter methods hand out shared services
 * such as preferences, HTTP calls, the event bus, location, URL handling, push and widget state.
 * It extends AppComponents and redeclares that interface's executor getter. Some service types are
 * reachable through two getters with different names.
 */
package unnamed;

import de.greenrobot.event.EventBus;

import java.util.concurrent.ExecutorService;

import ru.yandex.common.location.LocationProvider;
import ru.yandex.searchplugin.SearchActivity;
import ru.yandex.searchplugin.am.DrawerFragment;
import ru.yandex.searchplugin.morda.MordaActivity;
import ru.yandex.searchplugin.morda.informers.services.ServiceItemView;
import ru.yandex.searchplugin.morda.web.ExperimentSelector;
import ru.yandex.searchplugin.morda.web.MordaWebSourcesController;
import ru.yandex.searchplugin.suggest.instant.InstantSuggestView;
import ru.yandex.searchplugin.voice.SpeechKitLogger;
import ru.yandex.searchplugin.welcome.WelcomeActivity;

public interface AppComponent extends AppComponents {
    /**
     * Each inject method takes one object whose dependencies this component supplies. Call it
     * before that object uses those fields.
     */
    void inject(MordaFabController mordaFabController);

    void inject(MordaFragmentFactory mordaFragment);

    void inject(SearchTabFragment searchTabFragment);

    void inject(PoiCardHolder poiCardHolder);

    void inject(ServicesInformerView servicesInformerView);

    void inject(NotificationSettingsFragment notificationSettingsFragment);

    void inject(DrawerFragment drawerFragment);

    void inject(InstantSuggestView instantSuggestView);

    void inject(MordaActivity mordaActivity);

    void inject(SearchActivity searchActivity);

    void inject(ServiceItemView serviceItemView);

    void inject(WelcomeActivity welcomeActivity);

    /**
     * Returns the same type as getActionHandler. Whether both return one instance depends on the
     * implementation.
     */
    ActionNavigator getActionNavigator();

    AppLaunchTracker getAppLaunchTracker();

    AppPreferences getAppPreferences();

    /**
     * Returns a ResourceProvider, the same type as getResourceProvider.
     */
    ResourceProvider getCardCache();

    ClientParams getClientParams();

    ComponentProvider getComponentProvider();

    CardsLoadListener getCardsLoadListener();

    CardWidgetProvider getCardWidgetProvider();

    HistoryController getHistoryController();

    ImageLoader getImageLoader();

    ImageSearchManager getImageSearchManager();

    IdentifiersProvider getIdentifiersProvider();

    AccountPreferences getAccountPreferences();

    ListenerRegistry getListenerRegistry();

    NotificationSettings getNotificationSettings();

    PaginatorProvider getPaginatorProvider();

    PermissionManager getPermissionManager();

    ServicesOpener getServicesOpener();

    /**
     * Redeclares the executor getter inherited from AppComponents.
     */
    @Override
    ExecutorService getExecutor();

    MordaControl getMordaControl();

    DrawerPresenter getDrawerPresenter();

    EventBus getEventBus();

    ExperimentSelector getExperimentSelector();

    AppService getAppService();

    WifiInfoProvider getWifiInfoProvider();

    SearchChromeClientFactory getSearchChromeClientFactory();

    MordaWebSourcesController getMordaWebSourcesController();

    PhraseSpotterController getPhraseSpotterController();

    PushStatusStore getPushStatusStore();

    PushSubscriptionApi getPushSubscriptionApi();

    /**
     * StubFeature is the type AppModule2 creates lazily through StubFeature.getInstance.
     */
    StubFeature getStubFeature();

    VersionProvider getVersionProvider();

    PreferencesProvider getPreferencesProvider();

    SpeechKitLogger getSpeechKitLogger();

    UrlHandler getUrlHandler();

    LocationProvider getLocationProvider();

    UrlPolicy getUrlPolicy();

    SearchUrlProvider getSearchUrlProvider();

    TaskCallback getTaskCallback();

    SyncPreferences getSyncPreferences();

    WidgetSettings getWidgetSettings();

    WidgetLifecycle getWidgetLifecycle();

    /**
     * Returns the same type as getActionNavigator.
     */
    ActionNavigator getActionHandler();

    ComponentSettings getComponentSettings();

    ConfigHolder getConfigHolder();

    CountrySettings getCountrySettings();

    HostRegistry getHostRegistry();

    /** Calls for the home screen's cards and the viewport. */
    CallFactory getHttpClient();

    IdentityProvider getIdentityProvider();

    ProviderSource getProviderSource();

    /**
     * Returns the same type as getCardCache.
     */
    ResourceProvider getResourceProvider();

    /** Makes the kept AJAX search when the preferences' mode is 1 (SearchPluginApplication). */
    SearchSessionFactory getNavigator();

    /**
     * Returns SearchPreferences, whatever the getter's name suggests.
     */
    SearchPreferences getSearchInput();

    StartupProgress getStartupProgress();
}
