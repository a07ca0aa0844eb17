package ru.yandex.se.log;

/**
 * Выявленное GSM-соединение.
 *
 */
public interface CurrentGsmCell extends SystemEvent {
    /**
     * cell identity
     *
     */
    int cid();
    
    /**
     * location area code
     *
     */
    int lac();
    
    /**
     * primary scrambling code
     *
     */
    int psc();
    
    /**
     * Kept for older callers; returns the same value as cid(), as do the other get-prefixed
     * accessors below.
     */
    @Deprecated
    int getCid();
    
    @Deprecated
    int getLac();
    
    @Deprecated
    int getPsc();
}
