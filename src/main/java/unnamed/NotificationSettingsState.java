/*
 * An immutable snapshot of eight flags, each set once in the constructor. Every parameter is a
 * boolean, so passing two of them in the wrong order still compiles without warning. Callers must
 * follow the declared order, from saveHistory first to reportLockNotification last.
 */
package unnamed;

/**
 * The notification and privacy settings as the settings screen shows them, logged as one event.
 */
public final class NotificationSettingsState {
    public final boolean saveHistory;
    public final boolean searchBarEnabled;
    public final boolean reportWeather;
    public final boolean reportTraffic;
    public final boolean reportRates;
    public final boolean collectUserData;
    public final boolean reportInputSuggest;
    public final boolean reportLockNotification;

    public NotificationSettingsState(boolean saveHistory, boolean searchBarEnabled, boolean reportWeather,
            boolean reportTraffic, boolean reportRates, boolean collectUserData, boolean reportInputSuggest,
            boolean reportLockNotification) {
        this.saveHistory = saveHistory;
        this.searchBarEnabled = searchBarEnabled;
        this.reportWeather = reportWeather;
        this.reportTraffic = reportTraffic;
        this.reportRates = reportRates;
        this.collectUserData = collectUserData;
        this.reportInputSuggest = reportInputSuggest;
        this.reportLockNotification = reportLockNotification;
    }
}
