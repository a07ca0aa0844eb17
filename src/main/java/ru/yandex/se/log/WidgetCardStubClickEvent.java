package ru.yandex.se.log;

// < class="WidgetCardStubClickEvent" parent="WidgetUiScopedEvent">
//  <field type="WidgetCardType" name="widgetCardType" />
// </class>


public interface WidgetCardStubClickEvent
	extends ru.yandex.se.log.WidgetUiScopedEvent
{

	/**
	 * Getter, returns attribute widgetCardType.
	 */
	public ru.yandex.se.log.WidgetCardType widgetCardType();

	/**
	 * Deprecated alias of widgetCardType().
	 */
	@Deprecated
	public ru.yandex.se.log.WidgetCardType getWidgetCardType();

}
