/*
 * System event interface exposing the network connection type, plus a deprecated getter alias.
 */
package ru.yandex.se.log;

public interface NetworkChangedEvent extends SystemEvent {
@Deprecated
NetworkConnectionType getNetwork();
NetworkConnectionType network();
}
