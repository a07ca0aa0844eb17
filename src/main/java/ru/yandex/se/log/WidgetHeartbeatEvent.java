package ru.yandex.se.log;

// < class="WidgetHeartbeatEvent" parent="ApplicationEvent">
//  <field type="String" name="widgetType" />
// </class>


public interface WidgetHeartbeatEvent
	extends ru.yandex.se.log.ApplicationEvent
{

	/**
	 * Getter, returns attribute widgetType.
	 */
	public java.lang.String widgetType();

	/**
	 * Deprecated alias of widgetType().
	 */
	@Deprecated
	public java.lang.String getWidgetType();

}
