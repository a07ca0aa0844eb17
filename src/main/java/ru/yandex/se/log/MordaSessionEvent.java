/*
 * Declares the read-only view of a session event: start and end timestamps, session time and shown
 * cards, each with a deprecated get-prefixed twin.
 */
package ru.yandex.se.log;

public interface MordaSessionEvent extends ApplicationEvent
{
	public long startTimestamp();
	@Deprecated
	public long getStartTimestamp();
	public long endTimestamp();
	@Deprecated
	public long getEndTimestamp();
	public long sessionTime();
	@Deprecated
	public long getSessionTime();
	public String shownCards();
	@Deprecated
	public String getShownCards();
}
