package ru.yandex.se.log;

/**
 * Клик в интерфейсе, который ведет в настройки выбора города
 **/
public interface CitySettingsClick extends UiEvent {
}
