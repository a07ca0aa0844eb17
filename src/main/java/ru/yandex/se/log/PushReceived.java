/*
 * Application event contract adding an id and a notification status, each with a deprecated getter
 * alias.
 */
package ru.yandex.se.log;

public interface PushReceived extends ApplicationEvent
{

		@Deprecated
		public String getId();
		public String id();
		@Deprecated
		public NotificationStatus getNotificationStatus();
		public NotificationStatus notificationStatus();

}
