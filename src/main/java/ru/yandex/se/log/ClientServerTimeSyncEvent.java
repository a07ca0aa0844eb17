/*
 * Adds a second TimeContext, serverTimeContext, with a deprecated getter, to ApplicationEvent.
 */
package ru.yandex.se.log;

public interface ClientServerTimeSyncEvent extends ApplicationEvent {
	TimeContext serverTimeContext();
	@Deprecated
	TimeContext getServerTimeContext();
}
