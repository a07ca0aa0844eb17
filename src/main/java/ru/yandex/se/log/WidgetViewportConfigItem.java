package ru.yandex.se.log;

/**
 * Application event that carries a viewport type string.
 */
public interface WidgetViewportConfigItem extends ApplicationEvent {

    /**
     * Accessor for {@link String}
     *
     * @return Current value of {@link String} field
     */
    @Deprecated
    String getViewportType();

    /**
     * Accessor for {@link String}
     *
     * @return Current value of {@link String} field
     */
    String viewportType();
}
