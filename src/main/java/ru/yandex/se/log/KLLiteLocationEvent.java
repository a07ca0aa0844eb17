/*
 * Adds a timestamp and float latitude, longitude and accuracy to ApplicationEvent, each with a
 * deprecated get-prefixed alias.
 */
package ru.yandex.se.log;

public interface KLLiteLocationEvent extends ApplicationEvent {
    Timestamp date();

    @Deprecated
    Timestamp getDate();

    float latitude();

    @Deprecated
    float getLatitude();

    float longitude();

    @Deprecated
    float getLongitude();

    float accuracy();

    @Deprecated
    float getAccuracy();
}
