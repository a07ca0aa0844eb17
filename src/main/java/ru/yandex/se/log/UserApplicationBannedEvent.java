/*
 * Declares a SystemEvent that carries an Application through info() and getInfo().
 */
package ru.yandex.se.log;

public interface UserApplicationBannedEvent extends SystemEvent {/**
     * Предыдущая версия.
     * @deprecated
     */
    @Deprecated
    Application getInfo();
    Application info();

}
