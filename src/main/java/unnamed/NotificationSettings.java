/*
 * The contract for the notification-related flags, the auto-refresh mode and the search region,
 * each with a getter and setter, plus a call that clears personal data. The settings fragment
 * reads and writes part of it.
 */
package unnamed;

public interface NotificationSettings {
    boolean isSuggestionsEnabled();

    boolean isNewsEnabled();

    boolean isAdsEnabled();

    boolean isLockscreenEnabled();

    boolean isPrivacyEnabled();

    int getAutoRefreshMode();

    String getSearchRegion();

    void setSuggestionsEnabled(final boolean isEnabled);

    void setNewsEnabled(final boolean isEnabled);

    void setAdsEnabled(final boolean isEnabled);

    void setLockscreenEnabled(final boolean isEnabled);

    void setPrivacyEnabled(final boolean isEnabled);

    void setAutoRefreshMode(final int mode);

    void setSearchRegion(final String region);

    void clearPersonalData();
}
