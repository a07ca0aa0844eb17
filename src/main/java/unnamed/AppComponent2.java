package unnamed;

import android.content.Context;
import de.greenrobot.event.EventBus;
import java.util.concurrent.ExecutorService;
import ru.yandex.common.location.LocationProvider;
import com.squareup.okhttp.OkHttpClient;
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
 * The search screen's component (built by AppComponentImpl.builder() for SearchActivity and the
 * search tab): the app component's pieces it passes on, the screen's own presenters, and the
 * voice and speech subcomponents.
 */
public interface AppComponent2 {
    ResponseHandler getResponseHandler();

    CookieStore getRequestHeaders();

    WorkExecutor getWorkExecutor();

    Context getContext();

    CallFactory getHttpClient();

    SearchListener2 getSearchListener();

    ClientParams getClientParams();

    Scheduler getScheduler();

    ConfigHolder getConfigHolder();

    WebViewSource getWebViewSource();

    OkHttpClient getOkHttpClient();

    ResponseMarker getResponseMarker();

    DrawerPresenter2 getDrawerPresenter();

    StubFeature getStubFeature();

    // not in the build yet: ProviderSource getProviderSource();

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

    PermissionsHelper getPermissionsHelper();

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

    // not in the build yet: void inject(PoiCardHolder cardsProvider);

    // not in the build yet: void inject(ServiceItemView serviceItemView);

    // not in the build yet: void inject(ServicesInformerView servicesInformerView);

    // not in the build yet: void inject( NotificationSettingsFragment notificationSettingsFragment);

    // not in the build yet: void inject(DrawerFragment drawerFragment);

    // not in the build yet: void inject(MordaFabController mordaFabController);

    // not in the build yet: void inject(InstantSuggestView instantSuggestView);

    // not in the build yet: void inject(SearchActivity activity);

    // not in the build yet: void inject(WelcomeActivity activity);

    // not in the build yet: void inject(MordaActivity activity);

    // not in the build yet: void inject(SearchFragment2 fragment);

    // not in the build yet: void inject(MordaFragmentFactory fragment);

    SpeechLauncher getSearchPlugin();

    // not in the build yet: SpeechCallback getNotifications();

    // not in the build yet: InstantSearchHost getPermissions();

    HistoryView getHistory();

    SearchPageView getViewPort();

    /** The app's store of results sessions, saved to ".session" with the screen's state. */
    SessionStorage getSearchInput();

    // not in the build yet: DrawerSearchListener getDrawer();

    // not in the build yet: SuggestCallbacks createVoiceComponent(VoiceModuleInstance voiceModule);

    // not in the build yet: SuggestComponentHost createTtsComponent(TtsModuleInstance ttsModule);
}
