/*
 * System event carrying the installed Application's description, through info() and its deprecated
 * twin.
 */
package ru.yandex.se.log;

public interface ApplicationInstalledEvent extends SystemEvent {
   @Deprecated public Application getInfo();

   public Application info();
}
