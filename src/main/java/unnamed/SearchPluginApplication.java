/*
 * Application entry point that builds the dependency graph and starts the app's services in one
 * ordered pass of onCreate, but only in the process whose command line matches the package name.
 * The core component is built first and the app component on top of it. That component must exist
 * before the executor tasks, logger, push registration, lifecycle callbacks and preference setup
 * that use it. In other processes it stays null, and onTrimMemory skips its work there.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import java.io.File;
import java.util.concurrent.Executors;

public class SearchPluginApplication extends SearchApplication implements ComponentProvider {
    protected AppComponent component;

    protected SearchComponent menuModel;

    public SearchPluginApplication() {
        super("ru.yandex.searchplugin");
    }

    @Override
    public void onCreate() {
        StatSender.appVersion = "5.129";

        // elapsedRealtime is monotonic. This value and endTime give the onCreate duration that
        // LaunchTimingRunnable records.
        final long startTime = SystemClock.elapsedRealtime();

        // Only the main process (or an unknown one) runs the full initialization
        String processName = TextFiles.read(
                new File("/proc/" + android.os.Process.myPid() + "/cmdline"), "iso-8859-1");
        // /proc/<pid>/cmdline holds the process name padded with NUL bytes. The name matches when
        // the text starts with the 27-character name and either ends there or has NUL at index 27.
        // A name with a suffix such as ":push" fails, and a null read counts as a match.
        if (processName == null
                || (processName.startsWith("ru.yandex.searchplugin.next")
                        && (processName.length() == 27 || processName.charAt(27) == '\0'))) {
            SqliteSetup.apply(this, "sqliteX");

            CoreComponentBuilder coreBuilder = CoreComponent.builder();

            coreBuilder.contextModule(new ContextModule(this));
            coreBuilder.networkModule(new HttpModule(new NetworkModuleProvider(this)));
            coreBuilder.storageModule(new SearchModule());
            coreBuilder.preferencesModule(new PreferencesModule());
            coreBuilder.threadingModule(new ThreadingModule());
            coreBuilder.configModule(new WorkModule());

            AppComponents core = coreBuilder.build();

            AppComponentBuilder componentBuilder = createComponentModule(core);

            component = componentBuilder.build();

            component.getExecutor().execute(DeferredInitRunnable.create(this));

            getConfiguration().setNotificationBarClickHandler(new NotificationClickHandler(this));

            super.onCreate();

            // If the analytics constructor throws ExceptionInInitializerError, the error is
            // reported and rethrown, aborting onCreate. With no API key nothing is registered, and
            // the logger gets no event sink.
            boolean hasOptionalModule = registerOptionalModule();

            final AppEventLogger logger = new SessionEventLogger(
                    getApplicationContext(), component.getClientParams());
            logger.setSettingsSource(UserSession.getInstance());
            if (hasOptionalModule) {
                logger.setEventSink(Analytics.listener);
            }
            logger.setDebugEnabled(component.getAppPreferences().isPushEnabled());
            // CoreStartupTask may run before setImplementation below, because it uses this logger
            // instance directly and not the registry.
            component.getExecutor().execute(new CoreStartupTask(this, logger));

            LoggerRegistry.setImplementation(logger);

            PreferencesInitializer.init(getApplicationContext(), component.getWorkExecutor());

            if (component != null) {
                AppPreferences preferences = component.getAppPreferences();
                if (!TextUtils.isEmpty(WidgetConstants.DEFAULT_ACTION) && !preferences.isUpgradeNeeded()) {
                    preferences.setRegion(WidgetConstants.DEFAULT_ACTION);
                }
            }

            component.getStubFeature();
            StubFeature.reset();

            AppComponent component = this.component;
            PushRegistrar.registerForPush(this, component);

            SpeechKitHelper.initialize(this, component.getSpeechKitLogger());

            ReferrerTracker referrerTracker = TrackerHolder.tracker;
            if (!TextUtils.isEmpty("DEV_KEY_PLACEHOLDER")) {
                registerActivityLifecycleCallbacks(new ReferrerLifecycleCallback(referrerTracker, this));
            }

            // DrawerPresenterImpl and others submit to this executor, so it must be assigned
            // before any activity uses it. Being single-threaded, it runs tasks one at a time in
            // submission order.
            ExecutorHolder.executor = Executors.newSingleThreadExecutor();
            ExecutorHolder.executor.submit(new BackgroundInitTask(this));

            // Android's HttpURLConnection pool reads this property: idle connections stay alive
            // for 300000 ms, which is five minutes.
            System.setProperty("http.keepAliveDuration", "300000");

            CookieSyncManager.createInstance(this);
            registerActivityLifecycleCallbacks(new ActivityLifecycleHandler(component.getWebViewSource(), component.getAppPreferences()));

            registerActivityLifecycleCallbacks(new ActivityCreatedCallback(this));

            // ACTION_SCREEN_OFF is delivered only to receivers registered at runtime, so
            // CacheClearReceiver runs each time the screen turns off.
            registerReceiver(new CacheClearReceiver(), new IntentFilter(android.content.Intent.ACTION_SCREEN_OFF));

            PreferencesProvider preferencesProvider = component.getPreferencesProvider();
            preferencesProvider.refresh();
            AppPreferences preferences = component.getAppPreferences();
            if (!preferences.isSyncPending()) {
                preferences.setAccount(preferencesProvider);
                preferences.clearCache();
            }

            UninstallTracker.startUninstallMonitor(this);

            final long endTime = SystemClock.elapsedRealtime();

            component.getExecutor().execute(LaunchTimingRunnable.create(this, startTime, endTime));
        }
    }

    /**
     * Puts the app-level component builder together from its modules and the core component. It is
     * public and non-final, so a subclass can override it.
     */
    public AppComponentBuilder createComponentModule(AppComponents components) {
        AppComponentBuilder componentBuilder = MordaComponent.builder();

        componentBuilder.applicationModule(new ApplicationModule());
        componentBuilder.servicesModule(new ServicesModule(this));
        componentBuilder.historyModule(new HistoryModule());
        componentBuilder.imageLoaderModule(new ImageLoaderModule());
        componentBuilder.urlCheckerModule(new UrlCheckerModule(this));
        componentBuilder.prefsModule(new PrefsModule());
        componentBuilder.startupModule(new StartupModule());
        componentBuilder.uriHandlerModule(new UriHandlerModule());
        componentBuilder.networkStateModule(new NetworkStateModule());
        componentBuilder.webSearchCoreComponent(components);
        componentBuilder.cookieModule(new CookieModule());
        componentBuilder.appModule(new AppModule());
        componentBuilder.providerModule(new ProviderModule());
        componentBuilder.mordaModule(new MordaModule());
        componentBuilder.requestTrackerModule(new RequestTrackerModule());
        componentBuilder.experimentModule(new ExperimentModule());

        return componentBuilder;
    }

    private boolean registerOptionalModule() {
        if (!TextUtils.isEmpty(WidgetConstants.METRICA_API_KEY)) {
            MetricaAnalytics analytics;
            try {
                analytics = new MetricaAnalytics(this);
            } catch (ExceptionInInitializerError e) {
                ErrorReporter.reportException(e, false);
                throw e;
            }
            AnalyticsListenerHub.getInstance().addListener(analytics);
            return true;
        }
        return false;
    }

    @Override
    public void onTrimMemory(int level) {
        // A cache trim is queued at every level, but the HTTP config is trimmed only at
        // TRIM_MEMORY_MODERATE (60) or above. For example, UI_HIDDEN (20) only queues the cache
        // trim, while COMPLETE (80) does both.
        if (component != null) {
            component.getExecutor().execute(new CacheTrimTask(component));
        }
        super.onTrimMemory(level);
        if (level >= TRIM_MEMORY_MODERATE && component != null) {
            component.getHttpConfig().trim();
        }
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed in attachBaseContext, before onCreate loads classes from
        // secondary dex files.
        MultiDexInstaller.install(this);
    }

    public final AppComponent getComponent() {
        return component;
    }

    @Override
    public final AppComponents getAppComponents() {
        return component;
    }

    void ensureMenuModel(boolean force) {
        // Activity creation passes force false, so a session is created only in preference mode 1,
        // while getMenuModel forces it. component must already be set, which onCreate does only in
        // the main process.
        if (menuModel == null && (force || component.getAppPreferences().getMode() == 1)) {
            menuModel = component.getNavigator().createSession();
        }
    }

    public final SearchComponent getMenuModel() {
        ensureMenuModel(true);
        return menuModel;
    }
}
