/*
 * Holds the five values of a widget heartbeat event in final fields set once by the constructor.
 * Accessors return them, and each deprecated get-prefixed alias returns the same value through its
 * accessor. type always reports WIDGETHEARTBEATEVENT, and undead and solicited are fixed to false.
 * hashCode is computed from the five values on first use and then cached. equals compares the same
 * five values, keeping the two consistent for hashed collections.
 */
package ru.yandex.se.log;

public final class WidgetHeartbeatEvent$WidgetHeartbeatEventImpl
	extends java.lang.Object
	implements ru.yandex.se.log.WidgetHeartbeatEvent
{

	// Fields
	private final ru.yandex.se.log.ApplicationSource source;
	private final ru.yandex.se.log.TimeContext timeContext;
	private final ru.yandex.se.log.EventTagType tags;
	private final long sequenceNumber;
	private final java.lang.String widgetType;

	// Constructor
	public WidgetHeartbeatEvent$WidgetHeartbeatEventImpl( 
		final ru.yandex.se.log.ApplicationSource source, 
		final ru.yandex.se.log.TimeContext timeContext, 
		final ru.yandex.se.log.EventTagType tags, 
		final long sequenceNumber, 
		final java.lang.String widgetType )
	{
		super();
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.widgetType = widgetType;
	}

	@Override
	public final ru.yandex.se.log.ApplicationSource source()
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
	public final java.lang.String widgetType()
	{
		return this.widgetType;
	}

	@Override
	public final ru.yandex.se.log.EventTypeEnum type()
	{
		// A constant for this class that does not depend on any field.
		return ru.yandex.se.log.EventTypeEnum.WIDGETHEARTBEATEVENT;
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
	 * 0 stands for "not computed", so an event whose hash really is 0 recomputes it each time.
	 */
	private int hashCode = 0;

	public final int hashCode()
	{
		if ( 0 == this.hashCode ) {
			final java.util.ArrayList<Object> list = new java.util.ArrayList<Object>();
			list.add( this.source() );
			list.add( this.timeContext() );
			list.add( this.tags() );
			// The long is boxed to Long, whose hashCode folds its high and low halves together.
			list.add( this.sequenceNumber() );
			list.add( this.widgetType() );
			// Starting at 1, each element gives result = 31 * result + hash, with null counting as
			// 0. With all five values null or zero, the result is 31^5 = 28629151.
			this.hashCode = java.util.Arrays.hashCode( list.toArray( new Object[5] ) );
		}
		return this.hashCode;
	}

	/**
	 * Compares source, timeContext, tags, sequenceNumber and widgetType, matching hashCode.
	 */
	public final boolean equals( final java.lang.Object object )
	{
		if ( null == object ) {
			return false;
		}
		// The check is against the interface, so any WidgetHeartbeatEvent implementation with the
		// same values compares equal.
		if ( !(object instanceof ru.yandex.se.log.WidgetHeartbeatEvent) ) {
			return false;
		}
		ru.yandex.se.log.WidgetHeartbeatEvent o = (ru.yandex.se.log.WidgetHeartbeatEvent) object;
		// Two nulls match, but one null or two unequal non-null values make the events differ. The
		// tags, timeContext and widgetType checks below work the same way.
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
		if ( sequenceNumber() != o.sequenceNumber() ) {
			return false;
		}
		if ( 
			null == widgetType() != ( null == o.widgetType() ) 
			|| ( null != widgetType() && !widgetType().equals( o.widgetType() ) ) ) {
			return false;
		}
		return true;
	}

	@Deprecated
	@Override
	public final ru.yandex.se.log.ApplicationSource getSource()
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
	public final java.lang.String getWidgetType()
	{
		return widgetType();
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
