/*
 * Exposes a few NotificationPreferences operations through static methods that forward each call
 * unchanged. getInstance returns the holder's lazily created object, but every other member is
 * static and reads no instance state.
 */
package ru.yandex.searchlib.notification;

public class NotificationPreferencesWrapper {
    public static NotificationPreferencesWrapper getInstance() {
        return NotificationPreferencesWrapper$NotificationPreferencesSingletonHolder.instance;
    }
    public static boolean isLockNotificationEnabled() {
        return NotificationPreferences.isLockNotificationEnabled();
    }

    public static boolean shouldAskForTurnOff() {
        return NotificationPreferences.shouldAskForTurnOff();
    }

    public static void checkFirstTime() {

        NotificationPreferences.checkFirstTime();
    }

    public static boolean isNotificationEnabled() {
        return NotificationPreferences.isNotificationEnabled();
    }

    /**
     * Goes through setNotificationEnabled, so a real change still bumps the disabled counter and
     * persists false.
     */
    public static void disableNotification() {
        NotificationPreferences.setNotificationEnabled(false);
    }
}
