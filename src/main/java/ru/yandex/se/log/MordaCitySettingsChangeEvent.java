/*
 * Application event carrying a city id and an auto-region flag, with deprecated aliases.
 */
package ru.yandex.se.log;

public interface MordaCitySettingsChangeEvent extends ApplicationEvent {
    int cityId();

    boolean isAutoRegion();

    @Deprecated
    int getCityId();

    @Deprecated
    boolean getIsAutoRegion();
}
