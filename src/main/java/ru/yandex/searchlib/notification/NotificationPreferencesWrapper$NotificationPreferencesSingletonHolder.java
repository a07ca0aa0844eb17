/*
 * Creates the single NotificationPreferencesWrapper instance during class initialization, which
 * the JVM runs once, on first access.
 */
package ru.yandex.searchlib.notification;

class NotificationPreferencesWrapper$NotificationPreferencesSingletonHolder {
    static final NotificationPreferencesWrapper instance = new NotificationPreferencesWrapper();

    private NotificationPreferencesWrapper$NotificationPreferencesSingletonHolder() {
    }
}
