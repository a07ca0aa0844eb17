/*
 * Application subclass that wires the search library into app startup and decides when to show a
 * splash screen. The constructor copies the package name into static fields, one of which
 * ClidManager also holds. onCreate then sets up cache, logging and startup, reads the splash
 * limit, initializes ClidManager, fills the session state and posts the notification service
 * start. maybeShowSplash counts calls up to maxSplashCount; once ClidManager reports readiness it
 * may show the splash, and until then it registers a SplashCallback so each tick calls it again.
 * The static helpers read appContext, so they need onCreate to have run.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;

import java.util.Calendar;

import ru.yandex.common.cache.CacheProvider;
import ru.yandex.common.clid.ClidService;
import ru.yandex.common.startup.StartupHelper;
import ru.yandex.common.startup.StartupRequest;
import ru.yandex.searchlib.Config;
import ru.yandex.searchlib.LibraryConfiguration;
import ru.yandex.searchlib.R;
import ru.yandex.searchlib.SplashManager;
import ru.yandex.searchlib.StatCollector;
import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationService;
import ru.yandex.searchlib.notification.SplashActivity;
import ru.yandex.searchlib.notification.NotificationService$ClidManagerListener;
import ru.yandex.searchlib.notification.NotificationService$DefaultClickHandler;

public class SearchApplication extends Application {

    /**
     * Set in onCreate and null before it, so getAppContext, getStringResource and the splash
     * methods must not run earlier.
     */
    protected static Context appContext;

    private static String cachedClid = null;

    public final LibraryConfiguration configuration;

    /**
     * -1 means no limit was found in meta-data or resources; with a stored count of 0, the test 0
     * < -1 fails, so maybeShowSplash goes straight to the readiness check.
     */
    static int maxSplashCount = -1;
    private static int defaultCount = -10;
    public static String packageName;
    public static String basePackage;

    /**
     * Non-null exactly while a SplashCallback is registered with ClidManager; maybeShowSplash
     * checks it so the callback is added at most once.
     */
    static SplashCallback splashTrigger;

    protected SearchApplication() {
        this("ru.yandex.searchplugin");
    }

    /**
     * Writes the same name into three static fields, so the most recently constructed instance
     * sets the value every reader sees.
     */
    public SearchApplication(String packageName) {
        LibraryConfiguration configuration = new LibraryConfiguration();
        configuration.setNotificationBarClickHandler(new NotificationService$DefaultClickHandler());
        this.configuration = configuration;
        SearchApplication.packageName = packageName;
        basePackage = packageName;
        ClidManager.packageName = packageName;
    }

    public final LibraryConfiguration getConfiguration() {
        return configuration;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        configuration.locked = true;
        configuration.flavor.firstFlag = true;

        CacheProvider.initialize(this, "ru.yandex.searchlib.cache_provider", "yamobile/cache", "yamobile_cache");

        LogConfig.setLogConfig("enable_logging", "yamobile/log");
        new StringBuilder().append(getPackageName()).append(" ON CREATE");

        StartupHelper.initialize(getAppContext());

        try {
            // A missing meta-data bundle or a missing key both yield -1, because getInt is given
            // -1 as its default.
            Bundle metaData = getPackageManager().getApplicationInfo(
                    getPackageName(), PackageManager.GET_META_DATA).metaData;
            maxSplashCount = metaData != null ? metaData.getInt("ru.yandex.nbar.splash.count", -1) : -1;
        } catch (PackageManager.NameNotFoundException ignored) {
            maxSplashCount = -1;
        }

        try {
            if (maxSplashCount == -1) {
                // Falls back to an integer resource whose name has its dots replaced by
                // underscores; if none exists, getIdentifier returns 0 and getInteger throws
                // NotFoundException, which resets the limit to -1.
                maxSplashCount = getResources().getInteger(getResources()
                        .getIdentifier("ru.yandex.nbar.splash.count".replace(".", "_"), "integer", getPackageName()));
            }
        } catch (Resources.NotFoundException ignored) {
            maxSplashCount = -1;
        }

        // ClidManager is initialized before the listener is added to its listeners below.
        ClidManager.getInstance().initialize();

        final SessionState sessionState = SessionStateHolder.get();
        final StartupRequest request = StartupHelper.createRequest(Config.STARTUP_HOST, Config.VERSION_NAME);
        sessionState.context = getApplicationContext();
        sessionState.preferencesName = "uuid";
        sessionState.startupRequest = request;
        sessionState.startupRequest.sessionBound = true;
        // The stored uuid stays null until something has saved one under the "uuid" key in the
        // "uuid" preferences file.
        sessionState.uuid = sessionState.context.getSharedPreferences(sessionState.preferencesName, Context.MODE_PRIVATE)
                .getString("uuid", null);
        final NotificationService$ClidManagerListener listener = new NotificationService$ClidManagerListener();
        ClidManager.getInstance().listeners.add(listener);
        final Handler handler = new Handler();
        final Runnable task = new Runnable() {
            @Override
            public void run() {
                NotificationService.startForCurrentApp();
            }
        };
        // Runs NotificationService.startForCurrentApp about 100 ms later on the handler of the thread that called
        // onCreate.
        handler.postDelayed(task, 100);
        NotificationPreferences.checkSplashScreenOn();
    }

    public static String getClid() {
        // Asks ClidManager for the clid entry of the platform name under the default clid type and
        // returns its clid field.
        return ClidManager.getInstance().getClidInfo(Config.PLATFORM_NAME, ClidManager.defaultType).clid;
    }

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        StatCollector.getInstance(this).saveCounters();
    }

    /**
     * Records exactly one splash status, and the first matching branch wins: a splash time other
     * than Long.MAX_VALUE gives 5, the splash being off gives 6, and a count above maxSplashCount
     * gives 7; otherwise the status is 0.
     */
    private static void collectSplashStats() {
        if (NotificationPreferences.getSplashScreenTime() != Long.MAX_VALUE) {
            StatCollector.getInstance(appContext);
            StatCollector.setSplashScreenStatus(5);
        } else if (!NotificationPreferences.isSplashScreenOn()) {
            StatCollector.getInstance(appContext);
            StatCollector.setSplashScreenStatus(6);
        } else if (NotificationPreferences.getSplashScreenCount() > maxSplashCount) {
            StatCollector.getInstance(appContext);
            StatCollector.setSplashScreenStatus(7);
        } else {
            StatCollector.getInstance(appContext);
            StatCollector.setSplashScreenStatus(0);
        }
    }

    public static void scheduleSplash() {
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one, and maybeShowSplash then runs on that thread after 500 ms.
        final Handler handler = new Handler();
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                maybeShowSplash();
            }
        };
        handler.postDelayed(runnable, 500);
    }

    private static boolean isBarEnabled() {
        try {
            // Only the literal string "false" disables the bar; if the resource is absent,
            // getIdentifier returns 0, getString throws NotFoundException, and the method returns
            // true.
            String str = appContext.getString(appContext.getResources().getIdentifier("enable_bar", "string",
                    appContext.getPackageName()));
            if ("false".equals(str)) {
                return false;
            }
        } catch (Resources.NotFoundException ignored) {

        }
        return true;
    }

    public static String getStringResource(int resId) {
        return appContext.getString(resId);
    }

    @SuppressWarnings("unused")
    public final int getSearchLibVersion() {
        // Returned unchanged when the resource lookup throws NullPointerException or
        // NotFoundException.
        int version = 282;
        try {

            version = Integer.parseInt(getString(R.string.searchlib_version_number));
        } catch (NullPointerException | Resources.NotFoundException ignored) {
        }
        return version;
    }

    /**
     * Get instance from context
     */
    public static SearchApplication fromContext(final Context context) {
        // Throws ClassCastException if the application object is not a SearchApplication.
        return (SearchApplication) context.getApplicationContext();
    }

    static void maybeShowSplash() {
        if (isBarEnabled()) {
            // Example with maxSplashCount 3 and a stored count of 0: the first three calls only
            // raise the count to 1, 2 and 3; the fourth sees 3 < 3 fail and moves on to the
            // readiness check.
            int l = NotificationPreferences.getSplashScreenCount();
            StatCollector.getInstance(appContext);
            // The status is computed here only while it still reads -1; the ready branch below
            // recomputes it each time.
            if (StatCollector.getSplashScreenStatus() == -1) {
                collectSplashStats();
            }
            if (l < maxSplashCount) {
                l++;
                NotificationPreferences.setSplashScreenCount(l);
            } else if (ClidManager.getInstance().isReadyForSplash()) {
                NotificationPreferences.checkFirstTime();
                collectSplashStats();
                new StringBuilder("2. MAYBE SHOW SPLASH: MAX_SPLASH_COUNT: ").append(maxSplashCount).append(" SCREEN ON: ")
                        .append(NotificationPreferences.isSplashScreenOn());
                new StringBuilder("2. SPLASH TIME: ").append(NotificationPreferences.getSplashScreenTime());
                if (SplashManager.shouldShowSplash()) {
                    SplashActivity.showSplash();
                    // After this write the splash time is no longer Long.MAX_VALUE, so later
                    // collectSplashStats calls take their first branch.
                    NotificationPreferences.setSplashScreenTime(Calendar.getInstance().getTimeInMillis());
                    NotificationPreferences.setNotificationStatusPackage(appContext.getPackageName());
                }
                // Unregistering and clearing the trigger lets a later not-ready pass register a
                // fresh callback.
                ClidManager.getInstance().removeTickListener(splashTrigger);
                splashTrigger = null;
            } else {
                // While ClidManager is not ready, this registers the callback once and requests a
                // clid update; each tick reruns this method until the ready branch removes the
                // callback.
                if (splashTrigger == null) {
                    splashTrigger = new SplashCallback();
                    ClidManager.getInstance().addTickListener(splashTrigger);
                    ClidService.requestUpdate();
                }
            }
        }
    }

}
