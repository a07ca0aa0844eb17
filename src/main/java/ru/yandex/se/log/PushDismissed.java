/*
 * UI event contract adding an id accessor and its deprecated getter.
 */
package ru.yandex.se.log;

public interface PushDismissed extends UiEvent
{

		@Deprecated
		public String getId();
		public String id();

}
