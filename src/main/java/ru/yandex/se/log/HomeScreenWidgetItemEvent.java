/*
 * Defines what a home-screen widget item event exposes: a screen id, cell coordinates, spans and
 * the widget's Application, each also through a deprecated get-prefixed alias.
 */
package ru.yandex.se.log;

public interface HomeScreenWidgetItemEvent extends UiEvent {
    int screenId();
    int cellX();
    int cellY();
    int spanX();
    int spanY();
    Application widgetApp();

    @Deprecated
    int getScreenId();
    @Deprecated
    int getCellX();
    @Deprecated
    int getCellY();
    @Deprecated
    int getSpanX();
    @Deprecated
    int getSpanY();
    @Deprecated
    Application getWidgetApp();
}
