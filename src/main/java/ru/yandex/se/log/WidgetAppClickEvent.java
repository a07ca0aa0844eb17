package ru.yandex.se.log;

/**
 * Клик по приложению в лаунчере виджета.
 */
public interface WidgetAppClickEvent extends ApplicationEvent {
    /**
     * Deprecated alias of packageName().
     */
    @Deprecated
    public String getPackageName();

    /**
     * Пакет кликнутого приложения.
     */
    public String packageName();

    /**
     * Deprecated alias of fromRecommended().
     */
    @Deprecated
    public boolean getFromRecommended();

    /**
     * Было ли кликнутое приложение среди рекомендованных.
     */
    public boolean fromRecommended();
}
