package ru.yandex.se.log;

/**
 * Widget click event that adds the clicked UI element to the widget-scoped event fields.
 */
public interface WidgetViewClickEvent extends WidgetScopedEvent {

    /**
     * Accessor for {@link WidgetUiElement}
     *
     * @return Current value of {@link WidgetUiElement} field
     */
    @Deprecated
    WidgetUiElement getElement();

    /**
     * Accessor for {@link WidgetUiElement}
     *
     * @return Current value of {@link WidgetUiElement} field
     */
    WidgetUiElement element();
}
