/*
 * Reads and writes app state through a single SharedPreferences instance; nearly every accessor is
 * a one-line get or put on a fixed key, with a default returned when the key is absent. Writes go
 * through apply(), so the in-memory value changes at once and reaches disk later. Per-account and
 * per-team values sit under a prefix plus the id, and the bulk operations scan getAll() for those
 * prefixes. Several accessors share a key: "last_sync" backs both sync and created time,
 * "show_morda" backs both first run and the morda flag, and "search_token" backs both token and
 * session key. Service URLs come from buildHostUri, which reads the JSON host map that
 * setOverrides stores.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

/**
 * The app's one preference store, kept in the default shared preferences: the settings, the
 * startup server's answers (hosts, token, country, features), the notification, sync, account,
 * permission and push states. Each value lives under a key named after its accessor; the hosts
 * that the startup server gives are kept as one JSON object and used to build the service URLs.
 */
public class SearchPreferences implements AppPreferences, NotificationSettings, SyncPreferences,
        AccountPreferences, PermissionManager, PushStatusStore {
    /** Host used for a service that the startup server has not named yet: "https://<service>.searchapp.example". */
    private static final String DEFAULT_HOST_FORMAT = "https://%s.searchapp.example";
    private static final String KEY_HOSTS = "query_hosts";

    final Context appContext;
    final SharedPreferences prefs;
    private final CallFactory callFactory;
    private final StubFeature feature;
    private final ExecutorService executor;
    private volatile PreferencesProvider account;

    /**
     * Keeps the application context rather than the one passed in, so the store can outlive an
     * activity handed to it; the default shared preferences are fetched once here, and every
     * accessor then works on that same instance.
     */
    SearchPreferences(Context context, CallFactory callFactory, StubFeature feature, ExecutorService executor) {
        this.appContext = context.getApplicationContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(appContext);
        this.callFactory = callFactory;
        this.feature = feature;
        this.executor = executor;
    }

    /**
     * The service's host from the startup answer (its own type, else "default"), else the fixed
     * example host; HostSetting points either at the machine a run names.
     */
    @Override
    public Uri buildHostUri(ServiceHost host, String path) {
        // The overrides are parsed from JSON on every call, so a host stored by setOverrides takes
        // effect on the next URL built, with no cache to clear.
        Map<String, String> hosts = getOverrides();
        String base = hosts.get(host.hostName);
        if (TextUtils.isEmpty(base)) {
            base = hosts.get("default");
        }
        if (TextUtils.isEmpty(base)) {
            base = String.format(DEFAULT_HOST_FORMAT, host.hostName.replace('_', '-'));
        }
        if (!base.contains("://")) {
            base = "https://" + base;
        }
        Uri.Builder builder = Uri.parse(HostSetting.rewrite(base)).buildUpon();
        // appendEncodedPath takes the path as already escaped, so callers must encode reserved
        // characters themselves; a null or empty path leaves the base URI unchanged.
        if (!TextUtils.isEmpty(path)) {
            builder.appendEncodedPath(path);
        }
        return builder.build();
    }

    @Override
    public void setOverrides(Map<String, String> overrides) {
        // The whole map is replaced, not merged, so hosts missing from the new map are dropped; an
        // empty map is stored as "{}", which getOverrides reads back as no overrides.
        prefs.edit().putString(KEY_HOSTS, new JSONObject(overrides).toString()).apply();
    }

    Map<String, String> getOverrides() {
        // A successful parse returns a new mutable HashMap, but a missing key or malformed JSON
        // returns the immutable empty map, so callers must not modify the result. A parse error
        // yields no hosts at all, not the ones read before the error.
        String json = prefs.getString(KEY_HOSTS, null);
        if (json == null) {
            return Collections.emptyMap();
        }
        Map<String, String> hosts = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                hosts.put(key, object.getString(key));
            }
        } catch (JSONException e) {
            return Collections.emptyMap();
        }
        return hosts;
    }

    @Override
    public Provider<Map<String, String>> getOverridesProvider() {
        // The provider captures no snapshot: each get() re-reads and re-parses the stored JSON, so
        // anyone holding it sees later setOverrides calls.
        return new Provider<Map<String, String>>() {
            @Override
            public Map<String, String> get() {
                return getOverrides();
            }
        };
    }

    @Override
    public void addPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // SharedPreferences keeps registered listeners only weakly, so the caller must hold its
        // own strong reference, or the listener can be collected and stop firing.
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void removePreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /** Forgets the last startup time, so the next read asks the startup server again. */
    @Override
    public void flush() {
        // After this, getLastSyncTime and getCreatedTime both return -1, since both read
        // "last_sync".
        prefs.edit().remove("last_sync").apply();
    }

    /** Values are written as they are set; this waits for nothing. */
    @Override
    public void commit() {
    }

    @Override
    public void clearCache() {
        // All four cache keys go through one editor and are applied together; afterwards
        // isCacheValid falls back to false and getIfNoneMatch to null.
        prefs.edit().remove("cache_enabled").remove("cache_valid").remove("if_none_match").remove("if_mod_since").apply();
    }

    @Override
    public void resetSettings() {
        // Wipes every key, including the host overrides and the account, sync and permission
        // entries; each getter then returns its default, so isMordaEnabled and isPrivacyEnabled
        // read true again.
        prefs.edit().clear().apply();
    }

    @Override
    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    @Override
    public String getString(String key) {
        return prefs.getString(key, null);
    }

    @Override
    public void setFlagValue(String key, boolean value) {
        // A flag is set while its key is present (read back with hasKey), so clearing removes it.
        if (value) {
            prefs.edit().putBoolean(key, true).apply();
        } else {
            prefs.edit().remove(key).apply();
        }
    }

    @Override
    public boolean isFullListEnabled() {
        return prefs.getBoolean("full_list_enabled", true);
    }

    /** Stores the country the startup server found, and whether it is sure of it. */
    @Override
    public void setFlag(String country, boolean reliable) {
        // Writing "country_reliable" with either value makes hasInitialCountry false from then on,
        // because that check only tests whether the key exists.
        prefs.edit().putString("country", country).putBoolean("country_reliable", reliable).apply();
    }

    @Override
    public void setIfModSince(String value) {
        prefs.edit().putString("if_mod_since", value).apply();
    }

    @Override
    public void setIfModSince(long ifModSinceTime) {
        // Stored as a decimal string under the same key as the String overload, so 1500 becomes
        // "1500".
        setIfModSince(String.valueOf(ifModSinceTime));
    }

    @Override
    public void setAccount(PreferencesProvider account) {
        // The field is volatile, so a provider set on one thread is seen by other threads without
        // locking.
        this.account = account;
    }

    @Override
    public Feature getConfig() {
        // Returns the feature object given to the constructor; it never comes from preferences, so
        // it is the same instance for the life of this store.
        return feature;
    }

    @Override
    public boolean isMordaEnabled() {
        // Shares "show_morda" with isFirstRun and setFirstRun, so setFirstRun(false) turns this
        // off too; when the key is absent, both report true.
        return prefs.getBoolean("show_morda", true);
    }

    @Override
    public boolean isOpenLinksInYandexBrowser() {
        return prefs.getBoolean("open_links_in_yandex_browser", false);
    }

    /** A country is known from the device but the startup server has not confirmed one yet. */
    @Override
    public boolean hasInitialCountry() {
        // setEndpoint writes "country" without the reliability key, so after it alone this returns
        // true; only setFlag, or removing "country", makes it false.
        return prefs.contains("country") && !prefs.contains("country_reliable");
    }

    @Override
    public boolean isAutoUpdate() {
        return prefs.getBoolean("auto_update", true);
    }

    @Override
    public boolean isCompressed() {
        return prefs.getBoolean("compressed", true);
    }

    @Override
    public boolean isAccountLinked() {
        // Null and empty names both count as unlinked, so clearPersonalData, which removes
        // "account_name", unlinks the account.
        return !TextUtils.isEmpty(getAccountName());
    }

    @Override
    public int getPermissionStatus(String permission) {
        // The stored value is the request code written by requestPermissionsCode, or 0 for a
        // permission never asked for; a request made with code 0 can't be told apart from no
        // request.
        return prefs.getInt("permission_" + permission, 0);
    }

    /** Remembers the request code each permission was last asked with. */
    @Override
    public void requestPermissionsCode(String[] permissions, int requestCode) {
        // One editor serves the whole batch, so all codes are applied together; an empty array
        // just applies an empty edit.
        SharedPreferences.Editor editor = prefs.edit();
        for (String permission : permissions) {
            editor.putInt("permission_" + permission, requestCode);
        }
        editor.apply();
    }

    @Override
    public boolean isSynced(String accountId) {
        // Per-account keys are the prefix plus the id, such as "synced_42"; hasSyncKey tells an
        // explicit false apart from an account that was never set.
        return prefs.getBoolean("synced_" + accountId, false);
    }

    @Override
    public void setSyncFlag(String accountId, boolean flag) {
        prefs.edit().putBoolean("synced_" + accountId, flag).apply();
    }

    @Override
    public boolean hasSyncKey(String accountId) {
        return prefs.contains("synced_" + accountId);
    }

    @Override
    public void setSyncOption(String accountId, boolean enabled) {
        prefs.edit().putBoolean("sync_option_" + accountId, enabled).apply();
    }

    @Override
    public long getSyncTime(String accountId) {
        return prefs.getLong("sync_time_" + accountId, 0L);
    }

    @Override
    public void setSyncTime(String accountId, long syncTime) {
        prefs.edit().putLong("sync_time_" + accountId, syncTime).apply();
    }

    @Override
    public void clearSync(String accountId) {
        // Removes the same three per-account keys that resetSync clears for all accounts, but
        // leaves "sync_running" as it is.
        prefs.edit().remove("synced_" + accountId).remove("sync_option_" + accountId).remove("sync_time_" + accountId).apply();
    }

    @Override
    public void resetSync() {
        SharedPreferences.Editor editor = prefs.edit();
        // getAll returns a snapshot map, so removing keys through the editor while iterating it
        // doesn't disturb the loop; the removals and the cleared running flag are applied
        // together.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("synced_") || key.startsWith("sync_option_") || key.startsWith("sync_time_")) {
                editor.remove(key);
            }
        }
        editor.putBoolean("sync_running", false).apply();
    }

    @Override
    public void startSync() {
        prefs.edit().putBoolean("sync_running", true).apply();
    }

    @Override
    public int getClientChampionshipStatus(String teamId) {
        return prefs.getInt("client_championship_status_" + teamId, 0);
    }

    @Override
    public void setClientChampionshipStatus(String teamId, int status) {
        prefs.edit().putInt("client_championship_status_" + teamId, status).apply();
    }

    @Override
    public boolean hasClientChampionshipStatus(String teamId) {
        return prefs.contains("client_championship_status_" + teamId);
    }

    @Override
    public void setServerChampionshipStatus(String teamId, int status) {
        prefs.edit().putInt("server_championship_status_" + teamId, status).apply();
    }

    @Override
    public Map<String, Integer> getChampionshipTeamStatuses() {
        // A team is pending when its client status differs from its server status, with a missing
        // server value read as 0. Client 2 with no server entry gives {team: 2}, while client 0
        // with no server entry is not pending.
        Map<String, Integer> pending = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getKey().startsWith("client_championship_status_")) {
                // Strips the prefix to recover the id, so "client_championship_status_7" gives
                // "7".
                String teamId = entry.getKey().substring("client_championship_status_".length());
                int status = getClientChampionshipStatus(teamId);
                if (status != prefs.getInt("server_championship_status_" + teamId, 0)) {
                    pending.put(teamId, status);
                }
            }
        }
        return pending;
    }

    @Override
    public void resetChampionshipStatus(String teamId) {
        // Copying the server value into the client key ends the mismatch, so the team drops out of
        // getChampionshipTeamStatuses; the client key stays, so hasClientChampionshipStatus
        // remains true.
        setClientChampionshipStatus(teamId, prefs.getInt("server_championship_status_" + teamId, 0));
    }

    @Override
    public synchronized boolean consumeAutoSubscribeOneShot() {
        // The method is synchronized and apply() updates the in-memory value at once, so two calls
        // on this instance can't both see true. The first call ever returns true and every later
        // one false, until resetSettings clears the key.
        boolean first = !prefs.getBoolean("auto_subscribe_consumed", false);
        if (first) {
            prefs.edit().putBoolean("auto_subscribe_consumed", true).apply();
        }
        return first;
    }

    @Override
    public void clearPersonalData() {
        // Removes only the search region, account name and account id; "region",
        // "account_verified" and "account_active" stay.
        prefs.edit().remove("search_region").remove("account_name").remove("account_id").apply();
    }

    @Override
    public String getLegacyToken() {
        return prefs.getString("legacy_token", null);
    }

    @Override
    public void setAuthError(int value) {
        prefs.edit().putInt("auth_error", value).apply();
    }

    @Override
    public void setVersion(int versionCode) {
        prefs.edit().putInt("version", versionCode).apply();
    }

    @Override
    public void setLastSync(long time) {
        prefs.edit().putLong("last_sync", time).apply();
    }

    @Override
    public void setUserAgent(String userAgent) {
        prefs.edit().putString("user_agent", userAgent).apply();
    }

    @Override
    public void setCacheEnabled(boolean enabled) {
        prefs.edit().putBoolean("cache_enabled", enabled).apply();
    }

    @Override
    public void setAutoUpdate(boolean enabled) {
        prefs.edit().putBoolean("auto_update", enabled).apply();
    }

    @Override
    public void setHost(String host) {
        prefs.edit().putString("host", host).apply();
    }

    @Override
    public boolean isCacheValid() {
        return prefs.getBoolean("cache_valid", false);
    }

    @Override
    public void setDelay(long delay) {
        prefs.edit().putLong("delay", delay).apply();
    }

    @Override
    public String putLastApp(String packageName) {
        prefs.edit().putString("last_app", packageName).apply();
        // No referrer is sent for apps picked on the widget's settings screen.
        return null;
    }

    @Override
    public String getEndpoint() {
        return prefs.getString("country", null);
    }

    @Override
    public void setLegacyToken(String token) {
        prefs.edit().putString("legacy_token", token).apply();
    }

    @Override
    public String getLanguage() {
        return prefs.getString("language", null);
    }

    @Override
    public void setFirstRun(boolean firstRun) {
        // Writes "show_morda", the same key that isMordaEnabled reads.
        prefs.edit().putBoolean("show_morda", firstRun).apply();
    }

    @Override
    public void setErrorCode(int code) {
        prefs.edit().putInt("error_code", code).apply();
    }

    @Override
    public void setIfNoneMatch(String value) {
        prefs.edit().putString("if_none_match", value).apply();
    }

    /** The search tab bar's style, kept under the key its change listeners watch. */
    @Override
    public String getAppName() {
        return prefs.getString("search_tabbar_style", null);
    }

    @Override
    public long getLastSyncTime() {
        // -1 marks a time never recorded, which is also what flush leaves behind; setCreatedTime
        // writes this same key.
        return prefs.getLong("last_sync", -1L);
    }

    @Override
    public void setLanguage(String language) {
        prefs.edit().putString("language", language).apply();
    }

    @Override
    public int getStatus() {
        return prefs.getInt("status", 0);
    }

    @Override
    public void setLocationEnabled(boolean enabled) {
        prefs.edit().putBoolean("location_enabled", enabled).apply();
    }

    @Override
    public long getCreatedTime() {
        return prefs.getLong("last_sync", -1L);
    }

    @Override
    public void setExpiryTime(long expiryTime) {
        prefs.edit().putLong("expiry_time", expiryTime).apply();
    }

    @Override
    public void setEndpoint(String endpoint) {
        // Uses the same "country" key as setFlag but leaves "country_reliable" untouched.
        prefs.edit().putString("country", endpoint).apply();
    }

    @Override
    public void setTimeout(long timeout) {
        prefs.edit().putLong("timeout", timeout).apply();
    }

    @Override
    public void setStatus(int status) {
        prefs.edit().putInt("status", status).apply();
    }

    @Override
    public void setSyncPending(boolean pending) {
        prefs.edit().putBoolean("sync_pending", pending).apply();
    }

    @Override
    public boolean isLocationEnabled() {
        return prefs.getBoolean("location_enabled", false);
    }

    @Override
    public void setUpdateInterval(long interval) {
        prefs.edit().putLong("update_interval", interval).apply();
    }

    @Override
    public boolean isAdsEnabled2() {
        return prefs.getBoolean("ads_enabled2", false);
    }

    @Override
    public long getUpdateInterval() {
        return prefs.getLong("update_interval", 0L);
    }

    @Override
    public long getMemoryReportTime() {
        return prefs.getLong("memory_report_time", 0L);
    }

    @Override
    public void setMemoryReportTime(long time) {
        prefs.edit().putLong("memory_report_time", time).apply();
    }

    @Override
    public long getMaxUsedMemory() {
        return prefs.getLong("max_used_memory", 0L);
    }

    @Override
    public void setMaxUsedMemory(long megabytes) {
        prefs.edit().putLong("max_used_memory", megabytes).apply();
    }

    @Override
    public void setCreatedTime(long createdTime) {
        // Writes "last_sync", so it also changes getLastSyncTime, and flush removes it.
        prefs.edit().putLong("last_sync", createdTime).apply();
    }

    @Override
    public String getHost() {
        return prefs.getString("host", null);
    }

    @Override
    public boolean isNotificationsEnabled() {
        return prefs.getBoolean("notifications_enabled", false);
    }

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        prefs.edit().putBoolean("notifications_enabled", enabled).apply();
    }

    @Override
    public long getExpiryTime() {
        return prefs.getLong("expiry_time", 0L);
    }

    @Override
    public void setDebugEnabled(boolean enabled) {
        prefs.edit().putBoolean("debug_enabled", enabled).apply();
    }

    @Override
    public void setToken(String token) {
        // getSessionKey reads this value back, since both use "search_token".
        prefs.edit().putString("search_token", token).apply();
    }

    @Override
    public int getAuthError() {
        return prefs.getInt("auth_error", 0);
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        prefs.edit().putBoolean("debug_mode", debugMode).apply();
    }

    @Override
    public void setBetaEnabled(boolean enabled) {
        prefs.edit().putBoolean("beta_enabled", enabled).apply();
    }

    @Override
    public boolean isBetaEnabled() {
        return prefs.getBoolean("beta_enabled", false);
    }

    @Override
    public boolean isTrusted() {
        return prefs.getBoolean("trusted", false);
    }

    @Override
    public int getRetryCount() {
        return prefs.getInt("retry_count", 0);
    }

    @Override
    public long getTimeout() {
        return prefs.getLong("timeout", 0L);
    }

    @Override
    public long getLastUpdate() {
        return prefs.getLong("last_update", 0L);
    }

    @Override
    public boolean isSyncPending() {
        return prefs.getBoolean("sync_pending", false);
    }

    @Override
    public int getErrorCode() {
        return prefs.getInt("error_code", 0);
    }

    @Override
    public String getIfNoneMatch() {
        return prefs.getString("if_none_match", null);
    }

    @Override
    public String getDeviceId() {
        return prefs.getString("device_id", null);
    }

    @Override
    public int getVersion() {
        return prefs.getInt("version", 0);
    }

    @Override
    public boolean isDebugMode() {
        return prefs.getBoolean("debug_mode", false);
    }

    @Override
    public boolean isReady() {
        return prefs.getBoolean("ready", false);
    }

    @Override
    public int getPriority() {
        return prefs.getInt("priority", 0);
    }

    @Override
    public boolean isUpgradeNeeded() {
        return prefs.getBoolean("upgrade_needed", false);
    }

    @Override
    public boolean isConnected() {
        return prefs.getBoolean("connected", false);
    }

    @Override
    public boolean isSessionValid() {
        return prefs.getBoolean("session_valid", false);
    }

    @Override
    public void setPushEnabled(boolean enabled) {
        prefs.edit().putBoolean("push_enabled", enabled).apply();
    }

    @Override
    public boolean isPushEnabled() {
        return prefs.getBoolean("push_enabled", false);
    }

    @Override
    public String getUserAgent() {
        return prefs.getString("user_agent", null);
    }

    @Override
    public boolean isOptedOut() {
        return prefs.getBoolean("opted_out", false);
    }

    @Override
    public void setOptedOut(boolean optedOut) {
        prefs.edit().putBoolean("opted_out", optedOut).apply();
    }

    @Override
    public boolean isSecure() {
        return prefs.getBoolean("secure", false);
    }

    @Override
    public long getDelay() {
        return prefs.getLong("delay", 0L);
    }

    @Override
    public boolean isFirstRun() {
        // Defaults to true, so a fresh install counts as a first run until setFirstRun(false) is
        // called.
        return prefs.getBoolean("show_morda", true);
    }

    @Override
    public void setAdsEnabled2(boolean enabled) {
        prefs.edit().putBoolean("ads_enabled2", enabled).apply();
    }

    @Override
    public void setRetryPending(boolean pending) {
        prefs.edit().putBoolean("retry_pending", pending).apply();
    }

    @Override
    public boolean isRetryPending() {
        return prefs.getBoolean("retry_pending", false);
    }

    @Override
    public boolean isLoggedIn() {
        return prefs.getBoolean("logged_in", false);
    }

    @Override
    public String getSessionKey() {
        return prefs.getString("search_token", null);
    }

    @Override
    public int getMode() {
        return prefs.getInt("mode", 0);
    }

    @Override
    public void setMode(int mode) {
        prefs.edit().putInt("mode", mode).apply();
    }

    /**
     * "region" is a separate key from "search_region" (see getSearchRegion), and clearPersonalData
     * leaves it in place.
     */
    @Override
    public String getRegion() {
        return prefs.getString("region", null);
    }

    @Override
    public void setRegion(String region) {
        prefs.edit().putString("region", region).apply();
    }

    @Override
    public void setLocale(String locale) {
        prefs.edit().putString("locale", locale).apply();
    }

    @Override
    public String getLocale() {
        return prefs.getString("locale", null);
    }

    @Override
    public int getMaxCount() {
        return prefs.getInt("max_count", 0);
    }

    @Override
    public int getCount() {
        return prefs.getInt("count", 0);
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return prefs.getBoolean("suggestions_enabled", false);
    }

    @Override
    public boolean isNewsEnabled() {
        return prefs.getBoolean("news_enabled", false);
    }

    @Override
    public boolean isAdsEnabled() {
        return prefs.getBoolean("ads_enabled", false);
    }

    @Override
    public boolean isLockscreenEnabled() {
        return prefs.getBoolean("lockscreen_enabled", false);
    }

    @Override
    public boolean isPrivacyEnabled() {
        // The setting keeps results pages in the search history (back returns to them); on until
        // the user turns it off.
        return prefs.getBoolean("privacy_enabled", true);
    }

    @Override
    public int getAutoRefreshMode() {
        return prefs.getInt("auto_refresh_mode", 0);
    }

    @Override
    public String getSearchRegion() {
        return prefs.getString("search_region", null);
    }

    @Override
    public void setSuggestionsEnabled(boolean isEnabled) {
        prefs.edit().putBoolean("suggestions_enabled", isEnabled).apply();
    }

    @Override
    public void setNewsEnabled(boolean isEnabled) {
        prefs.edit().putBoolean("news_enabled", isEnabled).apply();
    }

    @Override
    public void setAdsEnabled(boolean isEnabled) {
        prefs.edit().putBoolean("ads_enabled", isEnabled).apply();
    }

    @Override
    public void setLockscreenEnabled(boolean isEnabled) {
        prefs.edit().putBoolean("lockscreen_enabled", isEnabled).apply();
    }

    @Override
    public void setPrivacyEnabled(boolean isEnabled) {
        prefs.edit().putBoolean("privacy_enabled", isEnabled).apply();
    }

    @Override
    public void setAutoRefreshMode(int mode) {
        prefs.edit().putInt("auto_refresh_mode", mode).apply();
    }

    @Override
    public void setSearchRegion(String region) {
        prefs.edit().putString("search_region", region).apply();
    }

    @Override
    public boolean isSyncEnabled() {
        return prefs.getBoolean("sync_enabled", false);
    }

    @Override
    public boolean isSyncRunning() {
        return prefs.getBoolean("sync_running", false);
    }

    /**
     * Stored as an int that reads 0 when absent; clearPersonalData removes it.
     */
    @Override
    public int getAccountId() {
        return prefs.getInt("account_id", 0);
    }

    @Override
    public String getAccountName() {
        return prefs.getString("account_name", null);
    }

    @Override
    public boolean isAccountVerified() {
        return prefs.getBoolean("account_verified", false);
    }

    @Override
    public boolean isAccountActive() {
        return prefs.getBoolean("account_active", false);
    }

    @Override
    public void setAccountId(int accountId) {
        prefs.edit().putInt("account_id", accountId).apply();
    }

    @Override
    public void setAccountVerified(boolean verified) {
        prefs.edit().putBoolean("account_verified", verified).apply();
    }

    @Override
    public void setAccountName(String accountName) {
        prefs.edit().putString("account_name", accountName).apply();
    }

    @Override
    public void setAccountActive(boolean active) {
        prefs.edit().putBoolean("account_active", active).apply();
    }

    @Override
    public int getClientPushNotificationStatus() {
        return prefs.getInt("client_push_notification_status", 0);
    }

    @Override
    public void setClientPushNotificationStatus(int status) {
        prefs.edit().putInt("client_push_notification_status", status).apply();
    }

    @Override
    public void setServerPushNotificationStatus(int status) {
        prefs.edit().putInt("server_push_notification_status", status).apply();
    }

    /**
     * Client and server push statuses live under separate keys, and both read 0 when unset; unlike
     * the championship statuses, nothing here compares them.
     */
    @Override
    public int getServerPushNotificationStatus() {
        return prefs.getInt("server_push_notification_status", 0);
    }
}
