package unnamed;

import android.content.SharedPreferences;
import android.net.Uri;

import java.util.Map;

import javax.inject.Provider;

/**
 * The full app settings surface. PrefsModule serves it from one shared SearchPreferences instance
 * that also backs the other preference interfaces.
 */
public interface AppPreferences extends CodeProvider {
    /**
     * Kept only for older callers; pair it with setLegacyToken when reading or writing the same
     * value.
     */
    @Deprecated
    String getLegacyToken();

    /**
     * Builds a URI for the given service host and path.
     */
    Uri buildHostUri(ServiceHost host, String path);

    /**
     * Must receive the same listener instance that was passed to addPreferenceListener.
     */
    void removePreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    void setAuthError(int value);

    void setVersion(int versionCode);

    void setLastSync(long time);

    /** Remembers the app last sent to the store to be installed; gives the store's referrer for it, or null. */
    String putLastApp(String packageName);

    Provider<Map<String, String>> getOverridesProvider();

    /** The language last picked in the speech recogniser, the one the next voice query starts with. */
    void setUserAgent(String userAgent);

    void setAccount(PreferencesProvider account);

    void setCacheEnabled(boolean enabled);

    void setAutoUpdate(boolean enabled);

    void setHost(String host);

    boolean isCacheValid();

    void setDelay(long delay);

    String getEndpoint();

    @Deprecated
    void setLegacyToken(String token);

    boolean isAutoUpdate();

    String getLanguage();

    void setFirstRun(boolean firstRun);

    void setErrorCode(int code);

    /**
     * Both conditional request headers have setters here. setIfModSince takes either a
     * preformatted string or a time value.
     */
    void setIfNoneMatch(String value);

    String getAppName();

    long getLastSyncTime();

    void setLanguage(String language);

    int getStatus();

    void setLocationEnabled(boolean enabled);

    long getCreatedTime();

    void setExpiryTime(long expiryTime);

    Feature getConfig();

    void setEndpoint(String endpoint);

    boolean isCompressed();

    void setTimeout(long timeout);

    void setStatus(int status);

    void setOverrides(Map<String, String> overrides);

    void setSyncPending(boolean pending);

    boolean isLocationEnabled();

    void setUpdateInterval(long interval);

    boolean isAdsEnabled2();

    /**
     * flush and commit are separate calls; keep their use consistent with how the store persists
     * its changes.
     */
    void flush();

    boolean hasKey(String key);

    long getUpdateInterval();

    void setCreatedTime(long createdTime);

    String getHost();

    boolean isNotificationsEnabled();

    void setNotificationsEnabled(boolean enabled);

    long getExpiryTime();

    void setDebugEnabled(boolean enabled);

    String getString(String key);

    void setToken(String token);

    int getAuthError();

    void setDebugMode(boolean debugMode);

    void setBetaEnabled(boolean enabled);

    /** Whether the event log is sent (the startup server's logging feature). */
    boolean isBetaEnabled();

    boolean isTrusted();

    int getRetryCount();

    long getTimeout();

    void resetSettings();

    long getLastUpdate();

    boolean isSyncPending();

    int getErrorCode();

    String getIfNoneMatch();

    String getDeviceId();

    void setIfModSince(String value);

    void commit();

    int getVersion();

    void setFlagValue(String key, boolean value);

    /** Whether the TV card's titles open the full programme. */
    boolean isFullListEnabled();

    boolean isDebugMode();

    boolean isReady();

    int getPriority();

    boolean isUpgradeNeeded();

    boolean isConnected();

    boolean isSessionValid();

    void clearCache();

    void setPushEnabled(boolean enabled);

    boolean isPushEnabled();

    void addPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    String getUserAgent();

    boolean isOptedOut();

    void setOptedOut(boolean optedOut);

    boolean isSecure();

    long getDelay();

    void setFlag(String key, boolean value);

    boolean isFirstRun();

    void setAdsEnabled2(boolean enabled);

    void setRetryPending(boolean pending);

    /**
     * Overload of setIfModSince that takes a time value instead of a preformatted string.
     */
    void setIfModSince(long ifModSinceTime);

    boolean isRetryPending();

    /** When the peak memory use was last reported, and the peak (in megabytes) since then. */
    long getMemoryReportTime();

    void setMemoryReportTime(long time);

    long getMaxUsedMemory();

    void setMaxUsedMemory(long megabytes);

    boolean isLoggedIn();

    /** The session key the startup server gave (its search token); empty until the first startup. */
    String getSessionKey();

    /** Whether the country came from the device on the first start (sent once as country_init). */
    boolean hasInitialCountry();

    /** Whether the home screen is on (the startup server's show_morda feature). */
    boolean isMordaEnabled();

    /** Whether links open in the Yandex browser app instead of the built-in one. */
    boolean isOpenLinksInYandexBrowser();

    int getMode();

    void setMode(int mode);

    String getRegion();

    void setRegion(String region);

    void setLocale(String locale);

    /** The signed-in account's auth token, as setLocale keeps it; null when signed out. */
    String getLocale();

    int getMaxCount();

    int getCount();
}
