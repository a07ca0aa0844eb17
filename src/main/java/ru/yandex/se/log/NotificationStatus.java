/*
 * Notification setting with ENABLED, DISABLED and a third UNKNOWN value.
 */
package ru.yandex.se.log;

public enum NotificationStatus {
    ENABLED,
    DISABLED,
    UNKNOWN
}
