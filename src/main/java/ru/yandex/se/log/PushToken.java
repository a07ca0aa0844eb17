/*
 * Application event contract adding a token accessor and its deprecated getter.
 */
package ru.yandex.se.log;

public interface PushToken extends ApplicationEvent
{

		@Deprecated
		public String getToken();
		public String token();

}
