/*
 * Holds the seven values of a widget card stub click event in final fields set once by the
 * constructor. Accessors return them, and each deprecated get-prefixed alias returns the same
 * value through its accessor. type always reports WIDGETCARDSTUBCLICKEVENT, and undead and
 * solicited are fixed to false. hashCode is computed lazily from all seven values and cached.
 * equals compares the same values, so the two methods stay consistent.
 */
package ru.yandex.se.log;

public final class WidgetCardStubClickEvent$WidgetCardStubClickEventImpl
	extends java.lang.Object
	implements ru.yandex.se.log.WidgetCardStubClickEvent
{

	// Fields
	private final ru.yandex.se.log.UiSource source;
	private final ru.yandex.se.log.TimeContext timeContext;
	private final ru.yandex.se.log.EventTagType tags;
	private final long sequenceNumber;
	private final ru.yandex.se.log.ScopeType scope;
	private final ru.yandex.se.log.WidgetSize size;
	private final ru.yandex.se.log.WidgetCardType widgetCardType;

	// Constructor
	public WidgetCardStubClickEvent$WidgetCardStubClickEventImpl( 
		final ru.yandex.se.log.UiSource source, 
		final ru.yandex.se.log.TimeContext timeContext, 
		final ru.yandex.se.log.EventTagType tags, 
		final long sequenceNumber, 
		final ru.yandex.se.log.ScopeType scope, 
		final ru.yandex.se.log.WidgetSize size, 
		final ru.yandex.se.log.WidgetCardType widgetCardType )
	{
		super();
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.scope = scope;
		this.size = size;
		this.widgetCardType = widgetCardType;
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
	public final ru.yandex.se.log.ScopeType scope()
	{
		return this.scope;
	}

	@Override
	public final ru.yandex.se.log.WidgetSize size()
	{
		return this.size;
	}

	@Override
	public final ru.yandex.se.log.WidgetCardType widgetCardType()
	{
		return this.widgetCardType;
	}

	@Override
	public final ru.yandex.se.log.EventTypeEnum type()
	{
		// A fixed constant for this class that does not depend on any field.
		return ru.yandex.se.log.EventTypeEnum.WIDGETCARDSTUBCLICKEVENT;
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
	 * The cache uses 0 as "not computed", so a genuine hash of 0 is recalculated on each call.
	 */
	private int hashCode = 0;

	public final int hashCode()
	{
		if ( 0 == this.hashCode ) {
			final java.util.ArrayList<Object> list = new java.util.ArrayList<Object>();
			list.add( this.source() );
			list.add( this.timeContext() );
			list.add( this.tags() );
			// The long is boxed to Long before it enters the list, so Long.hashCode contributes
			// its value.
			list.add( this.sequenceNumber() );
			list.add( this.scope() );
			list.add( this.size() );
			list.add( this.widgetCardType() );
			// Arrays.hashCode folds the elements as result = 31 * result + hash, starting at 1,
			// with null counting as 0. If all seven values are null or zero, that gives 31^7
			// wrapped to int, 1742810335.
			this.hashCode = java.util.Arrays.hashCode( list.toArray( new Object[7] ) );
		}
		return this.hashCode;
	}

	/**
	 * Every field takes part, the same ones that hashCode uses.
	 */
	public final boolean equals( final java.lang.Object object )
	{
		if ( null == object ) {
			return false;
		}
		// Matching the interface rather than this class lets another WidgetCardStubClickEvent
		// implementation with the same values count as equal.
		if ( !(object instanceof ru.yandex.se.log.WidgetCardStubClickEvent) ) {
			return false;
		}
		ru.yandex.se.log.WidgetCardStubClickEvent o = (ru.yandex.se.log.WidgetCardStubClickEvent) object;
		// Exactly one null side, or two non-null unequal values, makes the events differ; both
		// null counts as equal. Every reference field below is checked the same way.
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
		// The primitive sequence number is compared by value.
		if ( sequenceNumber() != o.sequenceNumber() ) {
			return false;
		}
		if ( 
			null == scope() != ( null == o.scope() ) 
			|| ( null != scope() && !scope().equals( o.scope() ) ) ) {
			return false;
		}
		if ( 
			null == size() != ( null == o.size() ) 
			|| ( null != size() && !size().equals( o.size() ) ) ) {
			return false;
		}
		if ( 
			null == widgetCardType() != ( null == o.widgetCardType() ) 
			|| ( null != widgetCardType() && !widgetCardType().equals( o.widgetCardType() ) ) ) {
			return false;
		}
		return true;
	}

	/**
	 * These deprecated aliases only call the accessors, so they always return the same values.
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
	public final ru.yandex.se.log.ScopeType getScope()
	{
		return scope();
	}

	@Deprecated
	@Override
	public final ru.yandex.se.log.WidgetSize getSize()
	{
		return size();
	}

	@Deprecated
	@Override
	public final ru.yandex.se.log.WidgetCardType getWidgetCardType()
	{
		return widgetCardType();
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
