/*
 * Adds two report flags to the settings-event contract, each with a deprecated get-prefixed alias.
 */
package ru.yandex.se.log;

public interface SearchAppSettingsEventV450 extends SearchAppSettingsEvent {
    boolean reportInputSuggest();
    boolean reportLockNotification();

    @Deprecated
    public boolean getReportInputSuggest();
    @Deprecated
    public boolean getReportLockNotification();
}
