/*
 * Adds cell and wifi timestamps to RawLBSDataEvent, each with a deprecated getter.
 */
package ru.yandex.se.log;

public interface RawLBSDataEvent2 extends RawLBSDataEvent {
    public long cellTs();
    @Deprecated
    public long getCellTs();
    public long wifiTs();
    @Deprecated
    public long getWifiTs();
}
