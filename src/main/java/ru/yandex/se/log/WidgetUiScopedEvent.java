package ru.yandex.se.log;

/**
 * Widget UI event that adds a widget size to the scoped UI event fields; each field has a plain
 * accessor and a deprecated get-prefixed twin.
 */
public interface WidgetUiScopedEvent extends ScopedUiEvent {

    /**
     * Accessor for {@link WidgetSize}
     * @return Current value of {@link WidgetSize} field
     */
    @Deprecated
    WidgetSize getSize();

    /**
     * Accessor for {@link WidgetSize}
     * @return Current value of {@link WidgetSize} field
     */
    WidgetSize size();
}
