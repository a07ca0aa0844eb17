/*
 * Request event contract adding a service key and access entry to ServerEvent.
 */
package ru.yandex.se.log;

public interface BaseRequest
    extends ServerEvent
{
    ServiceKey serviceKey();
    
    @Deprecated
    ServiceKey getServiceKey();
    
    AccessEntry accessEntry();
    
    @Deprecated
    AccessEntry getAccessEntry();
}
