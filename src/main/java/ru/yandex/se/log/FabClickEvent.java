/*
 * Adds a from string to UiEvent, with a deprecated getFrom() alias.
 */
package ru.yandex.se.log;

public interface FabClickEvent extends UiEvent {

    public String from();

	@Deprecated
	public String getFrom();
}
