/*
 * Marker subtype of SystemEvent that declares no methods of its own.
 */
package ru.yandex.se.log;

public interface ApplicationSwitchedToBackground extends SystemEvent {
}
