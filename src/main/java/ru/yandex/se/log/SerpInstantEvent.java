/*
 * Extends ApplicationEvent with an action, readable under current and deprecated names.
 */
package ru.yandex.se.log;

public interface SerpInstantEvent extends ApplicationEvent {

	public SerpInstantActionType action();

	@Deprecated
	public SerpInstantActionType getAction();

}
