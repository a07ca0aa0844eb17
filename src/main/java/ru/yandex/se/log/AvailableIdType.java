/*
 * Kinds of identifier an AvailableIdEvent carries in its idType field.
 */
package ru.yandex.se.log;

public enum AvailableIdType
{
    SECUREID,
    BUILDSERIAL,
    BTMAC,
    WIFIMAC,
    IMEI,
    UNKNOWN
}
