/*
 * Scoped application event contract that adds a widget size, in both accessor styles.
 */
package ru.yandex.se.log;

public interface WidgetScopedEvent extends ScopedApplicationEvent{

    WidgetSize size();

    @Deprecated public WidgetSize getSize();

}
