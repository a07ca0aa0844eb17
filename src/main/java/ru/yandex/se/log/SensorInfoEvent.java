/*
 * Declares the read side of a sensor description event on top of DeviceEvent. It has thirteen
 * plain accessors for limits, delays, identity, version and the wakeup flag. Each is mirrored by a
 * deprecated get-prefixed twin, which SensorInfoEvent$SensorInfoEventImpl forwards to the plain
 * one.
 */
package ru.yandex.se.log;

public interface SensorInfoEvent extends DeviceEvent {
    int fifoMaxEventsCount();
    int fifoReservedEventsCount();
    int maxDelay();
    double maxRange();
    int minDelay();
    String sensorName();
    double sensorPower();
    String reportingMode();
    double resolution();
    String sensorType();
    String vendor();
    int version();
    /**
     * The deprecated twin of this accessor is getIsWakeup.
     */
    boolean isWakeup();
    @Deprecated
    int getFifoMaxEventsCount();
    @Deprecated
    int getFifoReservedEventsCount();
    @Deprecated
    int getMaxDelay();
    @Deprecated
    double getMaxRange();
    @Deprecated
    int getMinDelay();
    @Deprecated
    String getSensorName();
    @Deprecated
    double getSensorPower();
    @Deprecated
    String getReportingMode();
    @Deprecated
    double getResolution();
    @Deprecated
    String getSensorType();
    @Deprecated
    String getVendor();
    @Deprecated
    int getVersion();
    @Deprecated
    boolean getIsWakeup();
    }
