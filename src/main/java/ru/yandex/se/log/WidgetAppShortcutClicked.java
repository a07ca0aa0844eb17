package ru.yandex.se.log;

/**
 * Клик по шорткату приложения в виджете.
 */
public interface WidgetAppShortcutClicked extends ApplicationEvent {
    /**
     * Deprecated alias of clickedApp().
     */
    @Deprecated
    public String getClickedApp();

    /**
     * Идентификатор приложения, шорткат которого кликнули
     */
    public String clickedApp();
}
