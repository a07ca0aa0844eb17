/*
 * Adds birth reason and error message accessors, with deprecated get-prefixed aliases, to a server
 * event.
 */
package ru.yandex.se.log;

public interface ServerUserBirth extends ServerEvent {
	public abstract ServerUserBirthReason reason();

	public abstract String errorMessage();

	@Deprecated
	public abstract ServerUserBirthReason getReason();

	@Deprecated
	public abstract String getErrorMessage();
}
