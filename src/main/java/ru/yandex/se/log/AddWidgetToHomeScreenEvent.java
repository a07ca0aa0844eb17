package ru.yandex.se.log;

/**
 * Пользователь пытается добавить виджет на главный экран лончера.
 */
public interface AddWidgetToHomeScreenEvent extends UiEvent {
    /**
     * Each get-prefixed accessor is deprecated in favour of the plain-named one returning the same
     * value.
     */
    @Deprecated
    int  getScreenId();

    int screenId();

    @Deprecated
    int  getCellX();

    int cellX();

    @Deprecated
    int  getCellY();

    int cellY();

    @Deprecated
    int  getSpanX();

    int spanX();

    @Deprecated
    int  getSpanY();

    int spanY();

    @Deprecated
    Application  getWidgetApp();

    Application widgetApp();

}
