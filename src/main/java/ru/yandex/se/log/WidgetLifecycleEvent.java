/*
 * Widget-scoped event that also carries a lifecycle event type, in both accessor styles.
 */
package ru.yandex.se.log;

public interface WidgetLifecycleEvent extends WidgetScopedEvent{

    WidgetLifecycleEventType eventType();

    @Deprecated public WidgetLifecycleEventType getEventType();

}
