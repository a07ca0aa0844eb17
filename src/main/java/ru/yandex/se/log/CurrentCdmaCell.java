/*
 * Read-only view of a detected CDMA cell event: identity numbers and coordinates, each with a
 * deprecated get-prefixed twin that the implementation forwards to the plain accessor.
 */
package ru.yandex.se.log;

/**
 * Выявленное CDMA-соединение.
 *
 */
public interface CurrentCdmaCell extends SystemEvent {
    /**
     * base station identity code
     *
     */
    int bid();
    
    /**
     * широта
     *
     */
    double latitude();
    
    /**
     * долгота
     *
     */
    double longitude();
    
    /**
     * network identity
     *
     */
    int nid();
    
    /**
     * system identity
     *
     */
    int sid();
    
    @Deprecated
    int getBid();
    
    @Deprecated
    double getLatitude();
    
    @Deprecated
    double getLongitude();
    
    @Deprecated
    int getNid();
    
    @Deprecated
    int getSid();
}
