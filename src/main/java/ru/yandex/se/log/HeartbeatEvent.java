/*
 * Marks heartbeat events and adds no methods to ApplicationEvent.
 */
package ru.yandex.se.log;

public interface HeartbeatEvent extends ApplicationEvent {
}
