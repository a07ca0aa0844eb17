/*
 * Declares the six int values of a WCDMA cell event on top of what SystemEvent supplies, each
 * through an accessor with a deprecated get-prefixed twin.
 */
package ru.yandex.se.log;

/**
 * Информация о состоянии сотовой станции (wcdma)
 **/
public interface CellInfoWcdmaEvent extends SystemEvent {
    public int dB();
    public int identity();
    public int lac();
    public int mcc();
    public int mnc();
    public int psc();

    @Deprecated
    public abstract int getDB();
    @Deprecated
    public abstract int getIdentity();
    @Deprecated
    public abstract int getLac();
    @Deprecated
    public abstract int getMcc();
    @Deprecated
    public abstract int getMnc();
    @Deprecated
    public abstract int getPsc();
}
