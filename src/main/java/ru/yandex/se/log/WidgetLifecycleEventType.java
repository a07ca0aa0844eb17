/*
 * Closed set of four values stored as a widget lifecycle event's eventType.
 */
package ru.yandex.se.log;

public enum WidgetLifecycleEventType {
    ADDED, 
    REMOVED, 
    HEARTBEAT, 
    FIRSTCLICK
}
