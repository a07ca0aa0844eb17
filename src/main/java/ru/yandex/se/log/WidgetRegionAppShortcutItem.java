/*
 * Application event contract adding a city id and auto-region flag, in both accessor styles.
 */
package ru.yandex.se.log;

public interface WidgetRegionAppShortcutItem extends ApplicationEvent{

    int cityId();

    boolean isAutoRegion();

    @Deprecated public int getCityId();
    @Deprecated public boolean getIsAutoRegion();

}
