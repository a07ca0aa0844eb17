/*
 * Dependency component contract for the search screen. Getters hand objects to the screen's code,
 * inject methods fill the fields of objects the system creates, and two factory methods make the
 * voice and speech subcomponents from module instances the caller supplies.
 */
package unnamed;

import android.content.Context;
import de.greenrobot.event.EventBus;
import java.util.concurrent.ExecutorService;
import ru.yandex.common.location.LocationProvider;
import com.squareup.okhttp.OkHttpClient;
import ru.yandex.searchplugin.SearchActivity;
import ru.yandex.searchplugin.am.DrawerFragment;
import ru.yandex.searchplugin.morda.MordaActivity;
import ru.yandex.searchplugin.morda.informers.services.ServiceItemView;
import ru.yandex.searchplugin.morda.web.ExperimentSelector;
import ru.yandex.searchplugin.morda.web.MordaWebSourcesController;
import ru.yandex.searchplugin.suggest.instant.InstantSuggestView;
import ru.yandex.searchplugin.voice.SpeechKitLogger;
import ru.yandex.searchplugin.welcome.WelcomeActivity;

/**
 * The search screen's component (built by AppComponentImpl.builder() for SearchActivity and the
 * search tab): the app component's pieces it passes on, the screen's own presenters, and the
 * voice and speech subcomponents.
 */
public interface SearchActivityComponent {
    /**
     * The return types, not the method names, tell what each getter gives: getRequestHeaders
     * returns a CookieStore and getHttpClient a CallFactory.
     */
    ResponseHandler getResponseHandler();

    CookieStore getRequestHeaders();

    WorkExecutor getWorkExecutor();

    Context getContext();

    /**
     * CallFactory is the client that RequestHandler downloads images through; getOkHttpClient
     * below hands out the library client itself.
     */
    CallFactory getHttpClient();

    SearchEventListener getSearchListener();

    ClientParams getClientParams();

    Scheduler getScheduler();

    ConfigHolder getConfigHolder();

    WebViewSource getWebViewSource();

    OkHttpClient getOkHttpClient();

    ResponseMarker getResponseMarker();

    DrawerPresenter getDrawerPresenter();

    StubFeature getStubFeature();

    ProviderSource getProviderSource();

    EventBus getEventBus();

    ImageLoader getImageLoader();

    AppPreferences getAppPreferences();

    NotificationSettings getNotificationSettings();

    HostRegistry getHostRegistry();

    HistoryController getHistoryController();

    IdentityProvider getIdentityProvider();

    SearchUrlProvider getSearchUrlProvider();

    PreferencesProvider getSessionInfo();

    LocationProvider getLocationProvider();

    WifiInfoProvider getWifiInfoProvider();

    UrlHandler getUrlHandler();

    UrlPolicy getUrlPolicy();

    ResourceProvider getResourceProvider();

    CardWidgetProvider getCardWidgetProvider();

    PhraseSpotterController getPhraseSpotterController();

    CountrySettings getCountrySettings();

    ComponentSettings getComponentSettings();

    ComponentProvider getComponentProvider();

    SearchChromeClientFactory getSearchChromeClientFactory();

    ExecutorService getExecutor();

    SpeechKitLogger getSpeechKitLogger();

    TaskCallback getTaskCallback();

    ServicesOpener getServicesOpener();

    ExperimentSelector getExperimentSelector();

    MordaWebSourcesController getMordaWebSourcesController();

    CardsLoadListener getCardsLoadListener();

    MordaControl getMordaControl();

    StartupProgress getStartupProgress();

    ActionNavigator getActionHandler();

    PermissionManager getPermissionManager();

    PaginatorProvider getPaginatorProvider();

    ImageSearchManager getImageSearchManager();

    PushStatusStore getPushStatusStore();

    PushSubscriptionApi getPushSubscriptionApi();

    ListenerRegistry getListenerRegistry();

    AppLaunchTracker getAppLaunchTracker();

    /**
     * Each inject fills the fields of an object that is already built, as activities, fragments
     * and inflated views are; the component never creates them.
     */
    void inject(PoiCardHolder cardsProvider);

    void inject(ServiceItemView serviceItemView);

    void inject(ServicesInformerView servicesInformerView);

    void inject( NotificationSettingsFragment notificationSettingsFragment);

    void inject(DrawerFragment drawerFragment);

    void inject(MordaFabController mordaFabController);

    void inject(InstantSuggestView instantSuggestView);

    void inject(SearchActivity activity);

    void inject(WelcomeActivity activity);

    void inject(MordaActivity activity);

    void inject(SearchTabFragment fragment);

    void inject(MordaFragmentFactory fragment);

    SpeechLauncher getSearchPlugin();

    /**
     * SearchPageFragment keeps a SpeechCallback as its listener and reports errors to it through
     * onError and stops through onStart.
     */
    SpeechCallback getNotifications();

    InstantSearchHost getPermissions();

    HistoryView getHistory();

    SearchPageView getViewPort();

    /** The app's store of results sessions, saved to ".session" with the screen's state. */
    SessionStorage getSearchInput();

    DrawerSearchListener getDrawer();

    /**
     * The caller builds and passes the module instance for each subcomponent.
     */
    SuggestCallbacks createVoiceComponent(VoiceModuleInstance voiceModule);

    SuggestComponentHost createTtsComponent(TtsModuleInstance ttsModule);
}
