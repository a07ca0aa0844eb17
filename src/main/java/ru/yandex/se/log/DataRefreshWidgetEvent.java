package ru.yandex.se.log;

/**
 * Обновление данных в виджете
 *
 */
public interface DataRefreshWidgetEvent extends WidgetScopedEvent {
    /**
     * Обновление происходит в фоновом порядке или по инициативе пользователя
     *
     */
    boolean automatically();
    
    /**
     * Same value as automatically(), kept for older callers.
     */
    @Deprecated
    boolean getAutomatically();
}
