/*
 * Declares the cell service values on top of SystemEvent: a CellServiceMode, an operator number
 * string, a roaming flag and a state string, each with a deprecated get-prefixed twin.
 */
package ru.yandex.se.log;

/**
 * Информация о состоянии сотовой связи
 **/
public interface CellServiceStateEvent extends SystemEvent {
    public CellServiceMode mode();
    public String operatorNumeric();
    public boolean roaming();
    public String state();

    @Deprecated
    public abstract CellServiceMode getMode();
    @Deprecated
    public abstract String getOperatorNumeric();
    @Deprecated
    public abstract boolean getRoaming();
    @Deprecated
    public abstract String getState();
}
