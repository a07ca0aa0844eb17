package ru.yandex.se.log;

// < class="WidgetCardClickEvent">
//  <field type="UiSource" name="source" />
//  <field type="TimeContext" name="timeContext" />
//  <field type="EventTagType" name="tags" />
//  <field type="int64" name="sequenceNumber" />
//  <field type="WidgetCardType" name="widgetCardType" />
//  <field type="String" name="requestId" />
//  <field type="int32" name="position" />
// </class>


public interface WidgetCardClickEvent
	extends ru.yandex.se.log.UiEvent
{

	/**
	 * Getter, returns attribute widgetCardType.
	 */
	public ru.yandex.se.log.WidgetCardType widgetCardType();


	/**
	 * Getter, returns attribute requestId.
	 */
	public java.lang.String requestId();


	/**
	 * Getter, returns attribute position.
	 */
	public int position();

	/**
	 * The deprecated get-prefixed accessors mirror the unprefixed ones; implementations return the
	 * same value from both forms.
	 */
	@Deprecated
	public ru.yandex.se.log.WidgetCardType getWidgetCardType();

	@Deprecated
	public java.lang.String getRequestId();

	@Deprecated
	public int getPosition();

}
