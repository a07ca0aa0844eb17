/*
 * Holds the seven values of a widget card click event in final fields set once by the constructor.
 * Accessors return them, and each deprecated get-prefixed method returns the same value through
 * its accessor. type always reports WIDGETCARDCLICKEVENT, and undead and solicited are fixed to
 * false. hashCode computes its result from the seven values on first use and caches it. equals
 * compares the same seven values, so equal events hash alike and can serve as map keys.
 */
package ru.yandex.se.log;

public final class WidgetCardClickEvent$WidgetCardClickEventImpl
	extends java.lang.Object
	implements ru.yandex.se.log.WidgetCardClickEvent
{

	// Fields
	private final ru.yandex.se.log.UiSource source;
	private final ru.yandex.se.log.TimeContext timeContext;
	private final ru.yandex.se.log.EventTagType tags;
	private final long sequenceNumber;
	private final ru.yandex.se.log.WidgetCardType widgetCardType;
	private final java.lang.String requestId;
	private final int position;

	// Constructor
	public WidgetCardClickEvent$WidgetCardClickEventImpl( 
		final ru.yandex.se.log.UiSource source, 
		final ru.yandex.se.log.TimeContext timeContext, 
		final ru.yandex.se.log.EventTagType tags, 
		final long sequenceNumber, 
		final ru.yandex.se.log.WidgetCardType widgetCardType, 
		final java.lang.String requestId, 
		final int position )
	{
		super();
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.widgetCardType = widgetCardType;
		this.requestId = requestId;
		this.position = position;
	}

	@Override
	public final ru.yandex.se.log.UiSource source()
	{
		return this.source;
	}

	@Override
	public final ru.yandex.se.log.TimeContext timeContext()
	{
		return this.timeContext;
	}

	@Override
	public final ru.yandex.se.log.EventTagType tags()
	{
		return this.tags;
	}

	@Override
	public final long sequenceNumber()
	{
		return this.sequenceNumber;
	}

	@Override
	public final ru.yandex.se.log.WidgetCardType widgetCardType()
	{
		return this.widgetCardType;
	}

	@Override
	public final java.lang.String requestId()
	{
		return this.requestId;
	}

	@Override
	public final int position()
	{
		return this.position;
	}

	@Override
	public final ru.yandex.se.log.EventTypeEnum type()
	{
		// A constant per implementation class, independent of any field value.
		return ru.yandex.se.log.EventTypeEnum.WIDGETCARDCLICKEVENT;
	}

	@Override
	public final boolean undead()
	{
		return false;
	}

	@Override
	public final boolean solicited()
	{
		return false;
	}

	/**
	 * 0 means not yet computed, so an event whose real hash is 0 recomputes it on every call.
	 */
	private int hashCode = 0;

	public final int hashCode()
	{
		if ( 0 == this.hashCode ) {
			final java.util.ArrayList<Object> list = new java.util.ArrayList<Object>();
			list.add( this.source() );
			list.add( this.timeContext() );
			list.add( this.tags() );
			// sequenceNumber is boxed to Long and position to Integer, so their wrapper hash codes
			// feed the array hash.
			list.add( this.sequenceNumber() );
			list.add( this.widgetCardType() );
			list.add( this.requestId() );
			list.add( this.position() );
			// Arrays.hashCode starts at 1 and for each element multiplies by 31 and adds the
			// element's hash, with null counting as 0. When every value is null or zero the result
			// is 31^7 wrapped to int, 1742810335, which is nonzero, so the cache sticks.
			this.hashCode = java.util.Arrays.hashCode( list.toArray( new Object[7] ) );
		}
		return this.hashCode;
	}

	/**
	 * Compares source, timeContext, tags, sequenceNumber, widgetCardType, requestId and position,
	 * the same values that hashCode uses.
	 */
	public final boolean equals( final java.lang.Object object )
	{
		if ( null == object ) {
			return false;
		}
		// The check is against the interface, so any WidgetCardClickEvent implementation with the
		// same values compares equal to this one.
		if ( !(object instanceof ru.yandex.se.log.WidgetCardClickEvent) ) {
			return false;
		}
		ru.yandex.se.log.WidgetCardClickEvent o = (ru.yandex.se.log.WidgetCardClickEvent) object;
		// Fails when exactly one side is null, or when both are set and unequal; two nulls count
		// as a match. The same pattern repeats for every reference field below.
		if ( 
			null == source() != ( null == o.source() ) 
			|| ( null != source() && !source().equals( o.source() ) ) ) {
			return false;
		}
		if ( 
			null == timeContext() != ( null == o.timeContext() ) 
			|| ( null != timeContext() && !timeContext().equals( o.timeContext() ) ) ) {
			return false;
		}
		if ( 
			null == tags() != ( null == o.tags() ) 
			|| ( null != tags() && !tags().equals( o.tags() ) ) ) {
			return false;
		}
		if ( 
			null == widgetCardType() != ( null == o.widgetCardType() ) 
			|| ( null != widgetCardType() && !widgetCardType().equals( o.widgetCardType() ) ) ) {
			return false;
		}
		// Primitive fields are compared directly with !=.
		if ( sequenceNumber() != o.sequenceNumber() ) {
			return false;
		}
		if ( 
			null == requestId() != ( null == o.requestId() ) 
			|| ( null != requestId() && !requestId().equals( o.requestId() ) ) ) {
			return false;
		}
		if ( position() != o.position() ) {
			return false;
		}
		return true;
	}

	/**
	 * These deprecated getters add no logic, so they always agree with the plain accessors.
	 */
	@Deprecated
	@Override
	public final ru.yandex.se.log.UiSource getSource()
	{
		return source();
	}

	@Deprecated
	@Override
	public final ru.yandex.se.log.TimeContext getTimeContext()
	{
		return timeContext();
	}

	@Deprecated
	@Override
	public final ru.yandex.se.log.EventTagType getTags()
	{
		return tags();
	}

	@Deprecated
	@Override
	public final long getSequenceNumber()
	{
		return sequenceNumber();
	}

	@Deprecated
	@Override
	public final ru.yandex.se.log.WidgetCardType getWidgetCardType()
	{
		return widgetCardType();
	}

	@Deprecated
	@Override
	public final java.lang.String getRequestId()
	{
		return requestId();
	}

	@Deprecated
	@Override
	public final int getPosition()
	{
		return position();
	}

	@Deprecated
	@Override
	public final ru.yandex.se.log.EventTypeEnum getType()
	{
		return type();
	}

	@Deprecated
	@Override
	public final boolean isUndead()
	{
		return undead();
	}

	@Deprecated
	@Override
	public final boolean isSolicited()
	{
		return solicited();
	}

}
