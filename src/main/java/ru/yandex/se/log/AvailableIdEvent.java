/*
 * Event contract adding a device identifier and its kind to DeviceEvent.
 */
package ru.yandex.se.log;

public interface AvailableIdEvent 
    extends DeviceEvent
{
    String id();
    
    @Deprecated
    String getId();
    
    AvailableIdType idType();
    
    @Deprecated
    AvailableIdType getIdType();
}
