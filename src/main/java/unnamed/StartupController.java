/*
 * Coordinates the app's startup configuration and client identity. The constructor queues
 * StartupInitializer, which sets identifierProvider and then releases readyLatch. getIdentifiers
 * and IdentifiersLoader wait on that latch before touching the provider, and successful blocking
 * fetches are cached in cachedIdentifiers. refresh(boolean) runs under refreshLock: when the
 * stored answer is stale it sends the startup request and writes the response into AppPreferences,
 * the key-value reporter and the settings sink. getStartupId and getUserAgent call refresh(false)
 * first, and the URL getters hand RefreshCondition to a UrlSupplier before building from
 * AppPreferences.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.inject.Provider;

import ru.yandex.common.location.LocationProvider;

final class StartupController implements PreferencesProvider {
    /**
     * An answer older than this is stale: 8 hours is 28,800,000 ms, compared against
     * SystemClock.elapsedRealtime differences in isStale.
     */
    private static final long ttlMillis = TimeUnit.HOURS.toMillis(8);
    /**
     * Null until StartupInitializer runs; read it only after awaiting readyLatch.
     */
    IdentifiersProvider identifierProvider;
    /**
     * Counted down once, after identifierProvider has been assigned. A thread returning from await
     * is guaranteed by CountDownLatch to see that assignment.
     */
    final CountDownLatch readyLatch = new CountDownLatch(1);
    /**
     * Holds the valid identity from the last successful blocking fetch. It is volatile so the
     * lock-free fast paths see writes made under fetchLock, and only getIdentifiers assigns it.
     */
    private volatile IdentityInfo cachedIdentifiers = null;
    /**
     * Serializes the slow path of getIdentifiers, so concurrent callers trigger one fetch and the
     * rest reuse its cached result.
     */
    private final Lock fetchLock = new ReentrantLock();
    /**
     * Serializes refresh(boolean): two threads never send startup requests at once, and the second
     * one sees the first one's stored results.
     */
    private final Lock refreshLock = new ReentrantLock();
    /**
     * The elapsedRealtime at which the last refresh finished without an IOException. It is 0
     * before any refresh and drives the 5-second throttle in refresh.
     */
    private volatile long lastRefreshTime = 0;
    final Context appContext;
    private final StartupEventListener sessionStore;
    private final AppPreferences settings;
    private final KeyValueReporter keyValueStore;
    private final String appId;
    private final String speechKitVersion;
    private final CallFactory requestExecutor;
    /**
     * The startup endpoint, passed through HostSetting.rewrite once when the class loads.
     */
    private static final Uri startupUri = Uri.parse(HostSetting.rewrite("https://startup.searchapp.example/searchapp/startup"));
    private final ResourceManager resourceManager;
    private final LocationProvider locationProvider;
    private final WifiInfoProvider locationInfo;
    private final ResultSupplier<Boolean> refreshCondition;
    private final Provider<String> searchPluginIdProvider;
    private final StubFeature uiChecker;

    /**
     * Stores the application context rather than the passed one, so the controller does not keep
     * an activity or service context alive.
     */
    StartupController(Context context, AppPreferences prefs, CallFactory executor, LocationProvider locationProvider1, WifiInfoProvider locationInfo1, StubFeature uiChecker1, KeyValueReporter keyValueReporter, StartupEventListener another) {
        appId = SpeechKitHelper.getUuid();
        speechKitVersion = SpeechKitHelper.getVersion();
        refreshCondition = new RefreshCondition(this);
        searchPluginIdProvider = new SearchPluginIdProvider(this);
        keyValueStore = keyValueReporter;
        sessionStore = another;
        appContext = context.getApplicationContext();
        requestExecutor = executor;
        settings = prefs;
        resourceManager = ResourceManager.getInstance(context);
        this.locationProvider = locationProvider1;
        locationInfo = locationInfo1;
        uiChecker = uiChecker1;
        // Queued last, after every field is set, because StartupInitializer runs on another thread
        // and dereferences this controller. Until it runs, identifierProvider stays null.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new StartupInitializer(this));
    }

    @Override
    public void refresh() {
        (new Thread(new RefreshTask(this))).start();
    }

    @Override
    public IdentityInfo getIdentifiers() throws InterruptedException {
        Logger.ensureLooper();
        IdentityInfo identity = cachedIdentifiers;
        boolean hasValidIdentifiers;
        if(identity == null || !identity.isValid()) {
            hasValidIdentifiers = false;
        } else {
            hasValidIdentifiers = true;
        }

        if(hasValidIdentifiers) {
            return identity;
        }

        IdentityInfo result = identity;
        fetchLock.lock();
        try {
            // One timeout, chosen from the active network type, bounds both the latch wait and the
            // provider call, so the total wait can reach twice that value.
            long timeout = NetworkUtils.getTimeoutSeconds(NetworkUtils.getNetworkType(NetworkUtils.getActiveNetworkInfo(appContext)));
            try {
                // The cache is checked again under the lock because a thread that held the lock
                // earlier may have filled it in the meantime.
                result = cachedIdentifiers;
                if(result != null && result.isValid()) {
                    return result;
                }

                // await returns false if the initializer has not run within the timeout; the
                // resulting TimeoutException is caught below and yields null.
                if(!readyLatch.await(timeout, TimeUnit.SECONDS)) {
                    throw new TimeoutException("IdentifierProvider isn\'t ready yet");
                }

                // The provider's future is waited on with the same timeout. A slow fetch throws
                // TimeoutException and a failed one ExecutionException, and both end as null.
                Identifiers identifiers = identifierProvider.getIdentifiers(appContext).get(timeout, TimeUnit.SECONDS);
                if(identifiers != null && !identifiers.hasError()) {
                    result = cachedIdentifiers = new IdentityInfo(identifiers.getUuid(), identifiers.getDeviceId());
                }
            } catch (ExecutionException e) {
                result = null;
            } catch (TimeoutException e) {
                result = null;
            }
        } finally {
            fetchLock.unlock();
        }

        // These side effects run outside the lock. The uuid and device id go to the settings sink,
        // the appId-to-uuid pair goes to the key-value reporter when SpeechKit supplied an id, and
        // the referrer tracker is scheduled.
        if(result != null) {
            SettingsSink sink = LoggerRegistry.getSettingsSink();
            sink.setApiKey(result.uuid);
            sink.setUserAgent(result.deviceId);
            if(appId != null) {
                keyValueStore.report(appId, result.uuid);
            }

            ReferrerTracker.getInstance().invokeTrackerLater(appContext, result);
        }

        return result;
    }

    @Override
    public IdentityInfo getCachedIdentifiers() {
        // Never blocks or fetches; returns null when nothing valid is cached.
        if(cachedIdentifiers != null && cachedIdentifiers.isValid()) {
            return cachedIdentifiers;
        }

        return null;
    }

    @Override
    public void getIdentifiersAsync(IdentityCallback callback) {
        IdentityInfo identity = null;
        if(cachedIdentifiers != null && cachedIdentifiers.isValid()) {
            identity = cachedIdentifiers;
        }

        if(identity == null) {
            // An identity loaded on this path reaches only the callback; cachedIdentifiers is not
            // updated.
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new IdentifiersLoader(this, callback));
        } else {
            // With a valid cache, the callback runs synchronously on the calling thread before
            // this method returns.
            callback.onIdentifiersReady(identity);
        }
    }

    @Override
    public IdentityInfo getIdentityInfo() {
        return getCachedIdentifiers();
    }

    /** No advertising id service on this device: the advertising info stays empty (not valid). */
    @Override
    public AdvertisingInfo getInfo() {
        return getInfoNow();
    }

    @Override
    public void requestInfo(AdvertisingInfoListener listener) {
        // The listener is answered synchronously, before requestInfo returns.
        listener.onInfo(getInfoNow());
    }

    @Override
    public AdvertisingInfo getInfoNow() {
        // Builds a new AdvertisingInfo on each call, so getAdvertisingId and getTrackingId read
        // fields of a freshly built object.
        return new AdvertisingInfo();
    }

    @Override
    public String getAdvertisingId() {
        return getInfoNow().advertisingId;
    }

    @Override
    public String getTrackingId() {
        return getInfoNow().trackingId;
    }

    @Override
    public String getStartupId() {
        // May block: a stale answer triggers a synchronous startup request before the session key
        // is read.
        refresh(false);
        return settings.getSessionKey();
    }

    @Override
    public String getStartupDeviceId() {
        return ReferrerTracker.getInstance().getDeviceId(appContext);
    }

    @Override
    public Uri getBaseUrl() {
        // Tablets get the meta path. The result is null when buildUriChecked declines to build.
        return this.buildUri(ServiceHost.HOST_SEARCH, TabletUtils.isTablet(appContext)?"searchapp/meta":"searchapp");
    }

    @Override
    public <EX extends Exception> Uri buildUrl(UrlSupplier<EX> defaultUrlSupplier) {
        // The caller's supplier decides how the refresh condition is run and may throw EX.
        return buildUriChecked(ServiceHost.HOST_AJAX_SEARCH, "search/touch", defaultUrlSupplier);
    }

    @Override
    public String getPartner() {
        StubFeature.isEnabled();
        // Always returns null.
        return null;
    }

    @Override
    public Uri getSettingsUri() {
        return this.buildUri(ServiceHost.HOST_SUGGEST, "search/suggest");
    }

    @Override
    public Uri getSyncUri() {
        return this.buildUri(ServiceHost.HOST_ASSISTANT, "search/assistant");
    }

    @Override
    public Uri getPreferencesUri() {
        return this.buildUri(ServiceHost.HOST_SETTINGS, "mobilesearch/config/searchapp");
    }

    @Override
    public Uri getLocationUri() {
        return this.buildUri(ServiceHost.HOST_MORDA, "mobilesearch/vps");
    }

    @Override
    public Uri getAccountUri() {
        return this.buildUri(ServiceHost.HOST_IMAGE_SEARCH, "images/touch/search");
    }

    @Override
    public Uri getTrackingUri() {
        return this.buildUri(ServiceHost.HOST_CHAMPIONSHIP_PUSH, "");
    }

    @Override
    public Uri getDeepLinkUri() {
        return this.buildUri(ServiceHost.HOST_PUSH_NOTIFICATIONS, "");
    }

    private Uri buildUri(ServiceHost host, String path) {
        StubFeature.isEnabled();
        return buildUriChecked(host, path, UrlSupplier.RUNTIME);
    }

    private <EX extends Exception> Uri buildUriChecked(ServiceHost host, String path, UrlSupplier<EX> defaultUrlSupplier) {
        Uri url = null;
        // The URL is built from AppPreferences only when run(refreshCondition) yields true;
        // otherwise null is returned. RefreshCondition's supply methods run refresh(false) and
        // return true.
        if(defaultUrlSupplier.run(refreshCondition).booleanValue()) {
            url = settings.buildHostUri(host, path);
        }

        return url;
    }

    @Override
    public String getSearchText() {
        // The endpoint comes from getUserAgent, which refreshes first; an empty or null endpoint
        // gives null.
        String agent = getUserAgent();
        if(TextUtils.isEmpty(agent)) {
            return null;
        } else {
            String name = appContext.getString(R.string.search_widget_placeholder);
            StringBuilder sb = new StringBuilder();
            sb.append(name);
            sb.append("-");
            // Locale.ENGLISH keeps upper-casing independent of the device locale. For example, a
            // placeholder "Find" with endpoint "ru" gives "Find-RU".
            String suffix = agent.toUpperCase(Locale.ENGLISH);
            sb.append(suffix);
            return sb.toString();
        }
    }

    @Override
    public String getUserAgent() {
        // Like getStartupId, this blocks on a stale answer before reading the endpoint.
        refresh(false);
        return settings.getEndpoint();
    }

    @Override
    public String getReferrer() {
        return "ru.yandex.searchplugin.next";
    }

    @Override
    public String getSource() {
        return SourceConfig.SOURCE;
    }

    @Override
    public String getLocale() {
        return "5.129";
    }

    @Override
    public String getAppVersion() {
        // The same value is sent as the platform in the startup request.
        return TabletUtils.isTablet(appContext)?"apad":"android";
    }

    @Override
    public Integer getTimeoutMs() {
        StubFeature.isEnabled();
        return null;
    }

    private boolean isRegistered() {
        // Registered means a non-empty session key with settings.isReady() false. Both isStale and
        // updateLocalIdentifiers depend on this test.
        return !TextUtils.isEmpty(settings.getSessionKey()) && !settings.isReady();
    }

    /**
     * Checks in order: forced, unregistered, no recorded time, a time ahead of the clock, then age
     * over 8 hours. The first matching check decides, and every branch except the last returns
     * true.
     */
    boolean isStale(boolean forceRefresh) {
        if(forceRefresh) {
            return true;
        } else if(!isRegistered()) {
            return true;
        }

        long lastSync = this.settings.getCreatedTime();
        // -1 means no creation time was recorded.
        if(lastSync == -1L) {
            return true;
        }

        // A sync time in the future means the clock was reset
        if(lastSync > SystemClock.elapsedRealtime()) {
            this.settings.flush();
            return true;
        }

        // For example, created at 1,000,000 ms with now at 30,000,000 ms gives 29,000,000 >
        // 28,800,000, so the answer is stale. An age of exactly 8 hours is not stale.
        // elapsedRealtime counts from boot.
        return SystemClock.elapsedRealtime() - lastSync > ttlMillis;
    }

    /**
     * Under refreshLock, sends the startup request on the calling thread when isStale says so and
     * the throttle allows it, then stores the response. On the skip paths only the settings sink
     * is refreshed from stored settings.
     */
    void refresh(boolean forceRefresh) {
        this.refreshLock.lock();
        try {
            if(!isStale(forceRefresh)) {
                updateLocalIdentifiers();
                return;
            }

            // Throttles non-forced calls: with lastRefreshTime at 100,000 and now at 103,000, the
            // 3,000 ms gap is under 5,000, so no request is sent. A forced refresh skips this
            // check.
            if(!forceRefresh && SystemClock.elapsedRealtime() - lastRefreshTime < 5000L) {
                updateLocalIdentifiers();
                return;
            }

            StubFeature.isEnabled();
            StartupRequestBuilder builder = new StartupRequestBuilder(startupUri, locationProvider, locationInfo, sessionStore);
            // The request reads the client identity (uuid, deviceid) from this controller.
            builder.identityProvider = this;
            builder.addFeature("logging").addFeature("log_encoding").addFeature("show_morda").addFeature("show_fab").addFeature("image_search");
            // The client id is looked up again through SearchPluginIdProvider on every request.
            builder.setClientId(searchPluginIdProvider.get());
            if (speechKitVersion != null) {
                String params = speechKitVersion;
                // For example, version "3.12.1" is sent as "3121" and also as the name "3.12.1".
                String versionCode = params.replace(".", "");
                builder.putParam("speech_kit_version", versionCode);
                builder.putParam("speech_kit_version_name", params);
            }

            String country = this.settings.getEndpoint();
            // The endpoint is sent as country_init only when it is non-empty and the settings
            // report an initial country.
            if (!TextUtils.isEmpty(country) && this.settings.hasInitialCountry()) {
                builder.putParam("country_init", country);
            }

            builder.setPlatform(this.getAppVersion());
            if (TabletUtils.isTablet(this.appContext)) {
                builder.setDeviceType("tablet");
            } else {
                builder.setDeviceType("phone");
            }

            StartupConfigRequest request = (StartupConfigRequest) builder.build();
            UUID requestId = request.requestId;
            // The listener receives the request id before the call executes, so it is notified
            // even when execute throws.
            this.sessionStore.onRequestFinished(requestId);
            // Runs synchronously while refreshLock is held. An IOException skips every update
            // below, including both timestamps.
            StartupConfig startupConfig = this.requestExecutor.createCall(request).execute();
            if (startupConfig != null) {
                this.settings.setFlag(startupConfig.countryCode, startupConfig.reliableCountry);
                this.settings.setToken(startupConfig.searchToken);
                Map queryHosts = Collections.unmodifiableMap(startupConfig.queryHosts);
                if (!queryHosts.isEmpty()) {
                    this.settings.setOverrides(queryHosts);
                    // The asr entry falls back to the default host; nothing is reported when
                    // neither key exists.
                    String asrUrl = (String) queryHosts.get("asr");
                    if (asrUrl == null) {
                        asrUrl = (String) queryHosts.get("default");
                    }

                    if (asrUrl != null) {
                        this.keyValueStore.report("asrurl", asrUrl);
                    }
                }

                this.settings.setBetaEnabled(startupConfig.loggingEnabled);
                this.settings.setFirstRun(startupConfig.showMorda);
                this.settings.setOptedOut(startupConfig.showFab);
                this.settings.setAdsEnabled2(startupConfig.imageSearch);
                // Runs after the beta flag has been stored, so the sink receives the new value.
                this.updateLocalIdentifiers();
                UpdateInfo updateInfo = startupConfig.updateInfo;
                if (updateInfo != null) {
                    this.resourceManager.setVersion(updateInfo.version);
                    this.resourceManager.setDownloadUrl(updateInfo.downloadUrl);
                }

                // Each speech-kit parameter is reported as its own key-value pair.
                Map params1 = Collections.unmodifiableMap(startupConfig.speechKitParams);
                if (!params1.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) params1.entrySet()) {
                        this.keyValueStore.report((String) entry.getKey(), (String) entry.getValue());
                    }
                }

                // Tags are collected here but written by SetTagsTask on the component executor, so
                // they are applied asynchronously, possibly after refresh returns.
                Map prefs = new ArrayMap<>();
                String prefs1 = startupConfig.countryCode;
                if (!TextUtils.isEmpty(prefs1)) {
                    prefs.put("startup_country_code", prefs1);
                }

                // The uuid and device id are included only if a valid identity is already cached;
                // refresh never fetches one.
                IdentityInfo identity = this.getCachedIdentifiers();
                if (identity != null) {
                    prefs.put("uuid", identity.uuid);
                    prefs.put("device_id", identity.deviceId);
                }

                AppComponent component = SearchComponents.getSearchComponent(this.appContext);
                component.getExecutor().execute(new SetTagsTask(this.appContext, this.settings, prefs));
                PluginStatsReporter.reportPluginState(this.appContext);
            }

            // Both timestamps are written even when the response was null, so the 5-second
            // throttle also applies after an empty answer.
            this.settings.setLastSync(SystemClock.elapsedRealtime());
            this.lastRefreshTime = SystemClock.elapsedRealtime();
        } catch (IOException e) {
            // On an IOException lastRefreshTime stays unchanged, so this failed attempt does not
            // throttle the next non-forced call.
            return;
        } finally {
            refreshLock.unlock();
        }

    }

    private void updateLocalIdentifiers() {
        // Only a registered client pushes its session key and beta flag to the settings sink;
        // otherwise the sink is left untouched.
        if(isRegistered()) {
            SettingsSink settingsSink = LoggerRegistry.getSettingsSink();
            settingsSink.setAppId(this.settings.getSessionKey());
            settingsSink.setLoggingEnabled(this.settings.isBetaEnabled());
        }

    }
}
