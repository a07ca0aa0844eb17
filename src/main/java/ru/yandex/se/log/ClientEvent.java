/*
 * Types the source as a ClientSource and adds a sequence number, each with a deprecated getter
 * twin.
 */
package ru.yandex.se.log;

public interface ClientEvent extends BaseEvent {
	ClientSource source();
	@Deprecated
	ClientSource getSource();
	@Deprecated
	long getSequenceNumber();
	long sequenceNumber();
}
