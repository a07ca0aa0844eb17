/*
 * Settings screen for notifications. It loads the preferences from XML, resolves their keys and
 * views, and fills their checked states from several stores once dependencies are injected. On
 * each resume it adds or removes lockscreen-related rows to match system settings and starts
 * listening to shared-preference changes. Each change is written back to its store, tagged in
 * stats, and followed by a snapshot of eight flags. Listening stops in onPause. Dialog and
 * preference listeners in the package reach into the fragment's package-visible checkboxes and
 * settings.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceCategory;
import android.support.v7.preference.PreferenceGroupAdapter;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import javax.inject.Inject;

import ru.yandex.searchlib.notification.NotificationPreferences;
import ru.yandex.searchlib.notification.NotificationService;
import ru.yandex.searchplugin.settings.SubmitCheckBoxPreference;

public final class NotificationSettingsFragment extends BasePreferenceFragment
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The four injected dependencies stay null until onActivityCreated runs the component's
     * inject, so no code before that may touch them.
     */
    @Inject
    /* package */ NotificationSettings notificationSettings;
    @Inject
    /* package */ PushStatusStore searchPreferences;
    @Inject
    /* package */ AppPreferences configFlags;
    @Inject
    /* package */ PushSubscriptionApi experimentRefresher;

    /**
     * Keys are read from string resources in onCreate and compared by equals against the key that
     * changed in onSharedPreferenceChanged.
     */
    @Nullable
    private String keyNotifications;
    @Nullable
    private String keySound;
    @Nullable
    private String keyBanner;
    @Nullable
    private String keyVibrate;
    @Nullable
    private String keyPrivacy;
    @Nullable
    private String keyNews;
    @Nullable
    private String keySuggestions;
    @Nullable
    private String keySubmit;
    @Nullable
    private String keyLockscreen;
    @Nullable
    private String keyPrivateNotifications;
    @Nullable
    private String keyCitySettings;
    @Nullable
    private String keyAutoRefresh;
    @Nullable
    private String keyLockscreenSettings;
    @Nullable
    private String keyLockscreenCategory;

    /**
     * Preference references are filled in onViewCreated and reused by every later callback.
     */
    private CheckBoxPreference privacyPreference;
    /**
     * Package-visible so the lockscreen dialog listeners can check or uncheck it directly.
     */
    @Nullable
    /* package */ CheckBoxPreference notificationsPreference;
    private CheckBoxPreference newsPreference;
    private CheckBoxPreference suggestionsPreference;
    private CheckBoxPreference bannerPreference;
    private CheckBoxPreference soundPreference;
    private CheckBoxPreference vibratePreference;
    private CheckBoxPreference lockscreenPreference;
    private SubmitCheckBoxPreference submitPreference;
    private Preference citySettingsPreference;
    /**
     * The reference is kept even while the row is detached from its category, so onResume can put
     * the same object back.
     */
    @Nullable
    /* package */ CheckBoxPreference privateNotificationsPreference;
    private CheckBoxPreference sharingPreference;
    private Preference lockscreenSettingsPreference;
    private PreferenceCategory lockscreenCategory;

    /**
     * Recomputed on every resume. While false, updateNotificationToggles leaves the
     * private-notifications row alone, because that row is then removed from the screen.
     */
    private boolean lockscreenNotificationsAvailable;

    /**
     * The resource id of a preference key goes in as an argument. Zero, which is also the missing
     * default, means no scrolling in onResume.
     */
    public static NotificationSettingsFragment newInstance(@StringRes final int scrollToPreferenceKeyRes) {
        final NotificationSettingsFragment fragment = new NotificationSettingsFragment();
        final Bundle args = new Bundle();
        args.putInt("ARG_SCROLL_TO_PREFERENCE_WITH_KEY", scrollToPreferenceKeyRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be inflated first; the findPreference lookups in onViewCreated depend on
        // it.
        addPreferencesFromResource(R.xml.settings_notifications);

        // Field names differ from the resource names they load (for example keySound holds the
        // rating key and keyPrivacy the ads key). Every later lookup goes through these fields, so
        // changing one line here rebinds the matching preference everywhere.
        keyNotifications = getString(R.string.notification_enabled_key);
        keySound = getString(R.string.notification_rating_enabled_key);
        keyBanner = getString(R.string.notification_alice_enabled_key);
        keyVibrate = getString(R.string.notification_experiment_enabled_key);
        keyPrivacy = getString(R.string.notification_ads_enabled_key);
        keyNews = getString(R.string.notification_news_enabled_key);
        keySuggestions = getString(R.string.notification_suggestions_enabled_key);
        keySubmit = getString(R.string.submit_key);
        keyLockscreen = getString(R.string.notification_lockscreen_key);
        keyPrivateNotifications = getString(R.string.notification_private_on_lockscreen_key);
        keyCitySettings = getString(R.string.pref_add_city);
        keyAutoRefresh = getString(R.string.auto_refresh_key);
        keyLockscreenSettings = getString(R.string.pref_lockscreen_settings);
        keyLockscreenCategory = getString(R.string.pref_lockscreen_prefs_category);
    }

    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The casts throw if the XML declares a different preference type for a key. An absent key
        // yields null and fails on first use.
        bannerPreference = (CheckBoxPreference) findPreference(keyBanner);
        soundPreference = (CheckBoxPreference) findPreference(keySound);
        vibratePreference = (CheckBoxPreference) findPreference(keyVibrate);
        privacyPreference = (CheckBoxPreference) findPreference(keyPrivacy);
        notificationsPreference = (CheckBoxPreference) findPreference(keyNotifications);
        newsPreference = (CheckBoxPreference) findPreference(keyNews);
        suggestionsPreference = (CheckBoxPreference) findPreference(keySuggestions);
        submitPreference = (SubmitCheckBoxPreference) findPreference(keySubmit);
        lockscreenPreference = (CheckBoxPreference) findPreference(keyLockscreen);
        privateNotificationsPreference = (CheckBoxPreference) findPreference(keyPrivateNotifications);
        // This field is bound to the auto-refresh key; its checked state tracks the client push
        // status below.
        sharingPreference = (CheckBoxPreference) findPreference(keyAutoRefresh);
        citySettingsPreference = findPreference(keyCitySettings);
        lockscreenSettingsPreference = findPreference(keyLockscreenSettings);
        lockscreenCategory = (PreferenceCategory) findPreference(keyLockscreenCategory);
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Injection has to come before the reads below, which use the injected settings, store and
        // flags.
        SearchComponents.getSearchComponent(getActivity()).inject(this);

        final StatusProvider statusProvider = LoggerRegistry.getStatusProvider();
        submitPreference.setChecked(statusProvider.isEnabled());
        privacyPreference.setChecked(notificationSettings.isPrivacyEnabled());

        newsPreference.setChecked(notificationSettings.isNewsEnabled());
        suggestionsPreference.setChecked(notificationSettings.isSuggestionsEnabled());
        suggestionsPreference.setOnPreferenceChangeListener(new NotificationToggleListener(this));

        // These three checkboxes reflect the notification library's own stored flags, not the
        // injected settings.
        bannerPreference.setChecked(NotificationPreferences.isWeatherEnabled());

        soundPreference.setChecked(NotificationPreferences.isTrafficEnabled());

        vibratePreference.setChecked(NotificationPreferences.isRatesEnabled());

        // Without the flag, the city row is removed for the screen's lifetime. With it, a click
        // listener is attached.
        if (configFlags.isAutoUpdate()) {
            citySettingsPreference.setOnPreferenceClickListener(new CitySettingsActivityClickListener(this));
        } else {
            getPreferenceScreen().removePreference(citySettingsPreference);
        }

        lockscreenPreference.setChecked(notificationSettings.isLockscreenEnabled());

        // Any nonzero status counts as on; the change handler writes back only 1 or 0.
        sharingPreference.setChecked(searchPreferences.getClientPushNotificationStatus() != 0);
    }

    /**
     * Enables and disables the three sub-toggles to follow the master switch, then settles the
     * private-notifications row. When enabled and a lock setting already exists, the row mirrors
     * it if the system hides private content, and otherwise forces it to true. When no lock
     * setting exists, the value is stored as the opposite of hiding. When disabled, the row is
     * only unchecked and the stored lock value is left as it was.
     */
    private void updateNotificationToggles(final boolean isEnabled) {
        bannerPreference.setEnabled(isEnabled);
        bannerPreference.setSelectable(isEnabled);
        soundPreference.setEnabled(isEnabled);
        soundPreference.setSelectable(isEnabled);
        vibratePreference.setEnabled(isEnabled);
        vibratePreference.setSelectable(isEnabled);

        if (lockscreenNotificationsAvailable) {

            // This is read only once per call, so every branch below sees the same system state.
            final boolean usePrivateNotifications = isLockscreenHidingPrivateNotifications();

            if (isEnabled) {
                if (NotificationPreferences.hasLockNotificationSetting()) {
                    if (usePrivateNotifications) {
                        privateNotificationsPreference.setChecked(NotificationPreferences.isLockNotificationEnabled());
                    } else {
                        NotificationPreferences.setLockNotificationEnabled(true);
                        privateNotificationsPreference.setChecked(true);
                    }
                } else {
                    NotificationPreferences.setLockNotificationEnabled(!usePrivateNotifications);
                    privateNotificationsPreference.setChecked(!usePrivateNotifications);
                }
            } else {
                privateNotificationsPreference.setChecked(false);
            }
            privateNotificationsPreference.setEnabled(isEnabled);
            privateNotificationsPreference.setSelectable(isEnabled);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lockscreen notifications count as available only on Lollipop or later with the system's
        // show-on-lockscreen setting equal to 1.
        lockscreenNotificationsAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isLockscreenShowingNotifications();
        final PreferenceCategory notificationsCategory = (PreferenceCategory) findPreference(getString(R.string.notifications_category_key));
        if (lockscreenNotificationsAvailable) {
            // The presence checks keep repeated resumes from adding the row twice or removing a
            // row that is already gone.
            if (notificationsCategory.findPreference(keyPrivateNotifications) == null) {
                notificationsCategory.addPreference(privateNotificationsPreference);
            }
        } else {
            if (notificationsCategory.findPreference(keyPrivateNotifications) != null) {
                notificationsCategory.removePreference(privateNotificationsPreference);
            }
        }

        final boolean notificationsEnabled = NotificationPreferences.isNotificationEnabled();
        notificationsPreference.setChecked(notificationsEnabled);
        // The master checkbox is synced to the stored flag first, then the dependent toggles
        // follow it. This runs on every resume because the system settings may have changed while
        // the screen was away.
        updateNotificationToggles(notificationsEnabled);

        // When the app's notifications are not DISABLED, the shortcut to system app details is
        // hidden and the auto-refresh toggle is usable. When they are disabled, the shortcut is
        // shown and the toggle is greyed out.
        if (NotificationPermissions.getNotificationStatus(this.getActivity()) != NotificationStatus2.DISABLED) {
            lockscreenCategory.removePreference(lockscreenSettingsPreference);
            sharingPreference.setEnabled(true);
        } else {
            lockscreenSettingsPreference.setOnPreferenceClickListener(AppDetailsClickListener.getInstance());
            lockscreenCategory.addPreference(lockscreenSettingsPreference);
            sharingPreference.setEnabled(false);
        }

        // Registration here is paired with the unregister in onPause, so changes written while the
        // screen is paused never reach this handler.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

        // Прокручиваем список к настройке, ключ которой передан в аргументах
        final Bundle args = getArguments();
        if (args != null) {
            final int prefersToScrollKeyRes = args.getInt("ARG_SCROLL_TO_PREFERENCE_WITH_KEY", 0);
            // The argument is removed once it is read, so the scroll happens on the first resume
            // only and not after returning from another screen.
            args.remove("ARG_SCROLL_TO_PREFERENCE_WITH_KEY");
            if (prefersToScrollKeyRes != 0) {
                final RecyclerView recyclerView = getListView();
                if (recyclerView != null) {
                    // The rows added or removed above reach the adapter in a sync it posts: the row
                    // is looked up after that, so that its position is one the list still has.
                    recyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            final RecyclerView.Adapter recyclerAdapter = recyclerView.getAdapter();
                            if (recyclerAdapter instanceof PreferenceGroupAdapter) {
                                final PreferenceGroupAdapter prefAdapter = (PreferenceGroupAdapter) recyclerAdapter;
                                final Context context = recyclerView.getContext();
                                final String preferenceKeyWeScrollTo = context.getString(prefersToScrollKeyRes);
                                // If no row carries the key, the index stays 0 and the list
                                // scrolls to the top. If the key sits at adapter position 5, the
                                // list scrolls to 5.
                                int idxToScroll = 0;
                                for (int i = 0, len = prefAdapter.getItemCount(); i < len; i++) {
                                    final Preference preference = prefAdapter.getItem(i);
                                    if (preference != null && TextUtils.equals(preference.getKey(), preferenceKeyWeScrollTo)) {
                                        idxToScroll = i;
                                        break;
                                    }
                                }
                                recyclerView.scrollToPosition(idxToScroll);
                            } else {
                                new StringBuilder("Cannot obtain recycler view adapter, expected PreferenceGroupAdapter, was ")
                                        .append(recyclerView.getAdapter());
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onPause() {
        // Unregistering before super keeps late callbacks from arriving while the fragment is
        // pausing.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    /**
     * Dispatches on the changed key. Each known key writes the new value to its backing store and
     * sets the stats uuid to the key plus "_on" or "_off"; for key "k" turned on, that is "k_on".
     * After any known key, the current values of eight flags are sent as one settings snapshot.
     */
    @Override
    public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        final StatLogger stats = LoggerRegistry.getStatLogger();
        final SettingsSink settings = LoggerRegistry.getSettingsSink();

        // This drops to false only for an unrecognised key, which then skips the snapshot.
        boolean shouldLogProperties = true;

        if (keyNews.equals(key)) {
            // Read defaults: true for most keys, false for submit, lockscreen and private
            // notifications. The snapshot below uses the same defaults, so an unset key reads the
            // same in both places.
            final boolean enabled = sharedPreferences.getBoolean(keyNews, true);
            notificationSettings.setNewsEnabled(enabled);

            stats.setUuid(key + stateSuffix(enabled));
        } else if (keySuggestions.equals(key)) {
            final boolean enabled = sharedPreferences.getBoolean(keySuggestions, true);
            notificationSettings.setSuggestionsEnabled(enabled);

            stats.setUuid(key + stateSuffix(enabled));
        } else {
            final Context context = getActivity();
            if (keyNotifications.equals(key)) {
                final boolean enabled = sharedPreferences.getBoolean(keyNotifications, true);
                // The dependent rows are refreshed before the new master value is stored in the
                // notification library.
                updateNotificationToggles(enabled);

                NotificationPreferences.setNotificationEnabled(enabled);
                // Each write to the notification library is followed by this request, so the
                // notification service picks up the new settings.
                NotificationService.requestSettingsUpdate(context);

                final WidgetUpdater widgetUpdater = WidgetUpdater.getInstance(context);
                // Turning on refreshes the widget notification right away; turning off cancels its
                // scheduled alarm.
                if (enabled) {
                    widgetUpdater.updateNotification();
                } else {
                    widgetUpdater.alarmScheduler.cancelNotification();
                }
                stats.setUuid(key + stateSuffix(enabled));
            } else if (keySound.equals(key)) {
                final boolean enabled = sharedPreferences.getBoolean(keySound, true);
                NotificationPreferences.setTrafficEnabled(enabled);
                NotificationService.requestSettingsUpdate(context);

                stats.setUuid(key + stateSuffix(enabled));
            } else if (keyBanner.equals(key)) {
                final boolean enabled = sharedPreferences.getBoolean(keyBanner, true);
                NotificationPreferences.setWeatherEnabled(enabled);
                NotificationService.requestSettingsUpdate(context);

                stats.setUuid(key + stateSuffix(enabled));
            } else if (keyVibrate.equals(key)) {
                final boolean enabled = sharedPreferences.getBoolean(keyVibrate, true);
                NotificationPreferences.setRatesEnabled(enabled);
                NotificationService.requestSettingsUpdate(context);

                stats.setUuid(key + stateSuffix(enabled));
            } else if (keyPrivacy.equals(key)) {
                final boolean enabled = sharedPreferences.getBoolean(keyPrivacy, true);
                notificationSettings.setPrivacyEnabled(enabled);

                stats.setUuid(key + stateSuffix(enabled));
            } else if (keySubmit.equals(key)) {
                final boolean enabled = sharedPreferences.getBoolean(keySubmit, false);
                // One switch drives both crash reporting and the anonymous flag, always to the
                // same value.
                settings.setCrashReporting(enabled);

                final Context applicationContext = context.getApplicationContext();
                settings.setAnonymous(enabled);

                stats.setUuid(key + stateSuffix(enabled));
            } else if (keyLockscreen.equals(key)) {
                final boolean enabled = sharedPreferences.getBoolean(keyLockscreen, false);
                notificationSettings.setLockscreenEnabled(enabled);

                stats.setUuid(key + stateSuffix(enabled));
            } else if (keyPrivateNotifications.equals(key)) {
                final boolean enabled = sharedPreferences.getBoolean(keyPrivateNotifications, false);

                // When the system hides private content, the value is mirrored only while the
                // master switch is on. When the master is turned off, updateNotificationToggles
                // unchecks this row while the master is already unchecked, so the stored lock
                // value is not overwritten.
                if (isLockscreenHidingPrivateNotifications()) {
                    if (notificationsPreference.isChecked()) {
                        // Система скрывает личные данные на экране блокировки,
                        // поэтому NotificationPreferences должен хранить то же значение, что и это поле.
                        NotificationPreferences.setLockNotificationEnabled(enabled);
                        NotificationService.requestSettingsUpdate(context);
                        stats.setUuid(key + stateSuffix(enabled));
                    }
                } else {
                    // When the system does not hide private content, unchecking while the master
                    // is on asks the user. Positive turns the master off; negative or cancel
                    // re-checks this row. Each of these choices writes a preference and comes back
                    // through this handler.
                    if (!enabled && notificationsPreference.isChecked()) {
                        // Если выключили и «Показывать уведомления» включено,
                        // то показываем диалог с предложением выключить «Показывать уведомления».
                        final DialogInterface.OnClickListener listener = LockscreenDialogClickListener.create(NotificationSettingsFragment.this, stats);
                        final DialogInterface.OnCancelListener cancelListener = LockscreenDialogCancelListener.create(NotificationSettingsFragment.this, stats);

                        final Resources resources = context.getResources();

                        final AlertDialog dialog = new AlertDialog.Builder(context)
                                .setMessage(resources.getString(R.string.notification_private_on_lockscreen_dialog_message))
                                .setPositiveButton(resources.getString(R.string.notification_private_on_lockscreen_dialog_positive_button), listener)
                                .setNegativeButton(resources.getString(R.string.common_cancel), listener)
                                .setOnCancelListener(cancelListener)
                                .show();
                        // делаем сообщение по центру
                        ((TextView) dialog.findViewById(android.R.id.message)).setGravity(Gravity.CENTER);
                    }
                }
            } else if (keyAutoRefresh.equals(key)) {
                final boolean enabled = sharedPreferences.getBoolean(keyAutoRefresh, true);
                // Stored as 1 for on and 0 for off, which matches the nonzero check used when the
                // screen is filled.
                searchPreferences.setClientPushNotificationStatus(enabled ? 1 : 0);

                stats.setUuid(key + stateSuffix(enabled));
                // After the new status is stored, a sync is scheduled so the change is sent out.
                experimentRefresher.scheduleSync();
            } else {
                new StringBuilder("Possible bug: Caught unhandled key [").append(key)
                        .append("]. Do you unregistered OnSharedPreferencesChangeListener?");
                shouldLogProperties = false;
            }
        }

        if (shouldLogProperties) {
            // Values are read back from shared preferences after the branch above, so the snapshot
            // includes the change that was just made.
            final boolean isNotificationsEnabled = sharedPreferences.getBoolean(keyNotifications, true);
            final boolean isSoundEnabled = sharedPreferences.getBoolean(keySound, true);
            final boolean isBannerEnabled = sharedPreferences.getBoolean(keyBanner, true);
            final boolean isVibrateEnabled = sharedPreferences.getBoolean(keyVibrate, true);
            final boolean isPrivacyEnabled = sharedPreferences.getBoolean(keyPrivacy, true);
            final boolean isSubmitEnabled = sharedPreferences.getBoolean(keySubmit, false);
            final boolean isLockscreenEnabled = sharedPreferences.getBoolean(keyLockscreen, false);
            final boolean isPrivateNotificationsEnabled = sharedPreferences.getBoolean(keyPrivateNotifications, false);

            final NotificationSettingsState state = new NotificationSettingsState(
                    isNotificationsEnabled,
                    isSoundEnabled,
                    isBannerEnabled,
                    isVibrateEnabled,
                    isPrivacyEnabled,
                    isSubmitEnabled,
                    isLockscreenEnabled,
                    isPrivateNotificationsEnabled);

            LoggerRegistry.getStatLogger().logNotificationSettings(state);
        }
    }

    private static String stateSuffix(final boolean flag) {
        return flag ? "_on" : "_off";
    }

    /**
     * True only when the keyguard is secure, lockscreen notifications are shown, and the
     * allow-private setting is anything other than 1. A missing setting reads as -1 and therefore
     * counts as hiding.
     */
    private boolean isLockscreenHidingPrivateNotifications() {
        return (((KeyguardManager) getActivity().getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardSecure())
                && (isLockscreenShowingNotifications())
                && (Settings.Secure.getInt(getActivity().getContentResolver(), "lock_screen_allow_private_notifications", -1) != 1);
    }

    private boolean isLockscreenShowingNotifications() {
        // A missing setting reads as -1, so on devices without it lockscreen notifications count
        // as not shown.
        return Settings.Secure.getInt(getActivity().getContentResolver(), "lock_screen_show_notifications", -1) == 1;
    }
}
