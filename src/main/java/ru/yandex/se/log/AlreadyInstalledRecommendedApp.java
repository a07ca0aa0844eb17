/*
 * Adds a package name, with a deprecated getter, to application events.
 */
package ru.yandex.se.log;

public interface AlreadyInstalledRecommendedApp extends ApplicationEvent {
    
    String packageName();
    
    @Deprecated
    public String getPackageName();

}
