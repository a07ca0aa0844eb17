package ru.yandex.se.log;

/**
 * Показ айтема шорткатов к приложению.
 */
public interface WidgetAppShortcutItem extends ApplicationEvent {
    /**
     * Deprecated alias of app().
     */
    @Deprecated
    public String getApp();

    /**
     * Идентификатор приложения
     */
    public String app();
}
