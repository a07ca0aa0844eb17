/*
 * Adds the elementId string, with a deprecated getter, to the solicited event contract.
 */
package ru.yandex.se.log;

public interface ClientBlockStatEvent extends SolicitedEvent {
	String elementId();
	@Deprecated
	String getElementId();
}
