/*
 * Collects the values of a widget card click event through chained setters that each return this,
 * then hands them to a WidgetCardClickEvent$WidgetCardClickEventImpl in build. Card type, request
 * id and position are stored here. Source, time context, tags and sequence number go through the
 * parent builder, and build reads them back from inherited fields. safeBuild wraps build so that
 * an exception comes back as a CreationClientEventErrorEvent holding its text instead of being
 * thrown.
 */
package ru.yandex.se.log;

public class WidgetCardClickEvent$Builder
	extends ru.yandex.se.log.UiEvent$Builder
{

	protected ru.yandex.se.log.WidgetCardType widgetCardType;

	public WidgetCardClickEvent$Builder widgetCardType( final ru.yandex.se.log.WidgetCardType widgetCardType )
	{
		this.widgetCardType = widgetCardType;
		return this;
	}

	protected java.lang.String requestId;

	public WidgetCardClickEvent$Builder requestId( final java.lang.String requestId )
	{
		this.requestId = requestId;
		return this;
	}

	/**
	 * A primitive, so an event built without calling position gets 0 rather than null.
	 */
	protected int position;

	public WidgetCardClickEvent$Builder position( final int position )
	{
		this.position = position;
		return this;
	}

	public WidgetCardClickEvent$Builder source( final ru.yandex.se.log.UiSource source )
	{
		super.source( source );
		return this;
	}

	@Override
	public WidgetCardClickEvent$Builder timeContext( final ru.yandex.se.log.TimeContext timeContext )
	{
		super.timeContext( timeContext );
		return this;
	}

	@Override
	public WidgetCardClickEvent$Builder tags( final ru.yandex.se.log.EventTagType tags )
	{
		super.tags( tags );
		return this;
	}

	@Override
	public WidgetCardClickEvent$Builder sequenceNumber( final long sequenceNumber )
	{
		super.sequenceNumber( sequenceNumber );
		return this;
	}

	public WidgetCardClickEvent build()
	{
		// The cast throws ClassCastException if the inherited source field holds something other
		// than a UiSource, and safeBuild turns that into an error event.
		return new ru.yandex.se.log.WidgetCardClickEvent$WidgetCardClickEventImpl( (ru.yandex.se.log.UiSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.widgetCardType, this.requestId, this.position );
	}

	public ru.yandex.se.log.BaseEvent safeBuild()
	{
		ru.yandex.se.log.BaseEvent baseEvent = null;
		try {
			baseEvent = this.build();
		} catch ( Exception e ) {
			ru.yandex.se.log.CreationClientEventErrorEvent$Builder errorEventBuilder;
			errorEventBuilder = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
			// The message goes first on its own line and the stack trace follows; flush makes sure
			// everything written reaches the StringWriter before toString reads it.
			final java.io.StringWriter stringWriter = new java.io.StringWriter();
			final java.io.PrintWriter printWriter = new java.io.PrintWriter( stringWriter );
			printWriter.println( e.getMessage() );
			e.printStackTrace( printWriter );
			printWriter.flush();
			final ru.yandex.se.log.UserId userId;
			// A ClientSource lends both its sender and itself to the error event; any other
			// source, or none, gets a UserId whose six parts are null wrapped in a new
			// ClientSource.
			if ( null != this.source && this.source instanceof ru.yandex.se.log.ClientSource ) {
				ru.yandex.se.log.ClientSource source = (ru.yandex.se.log.ClientSource) this.source;
				userId = source.getSender();
				errorEventBuilder.source( (ru.yandex.se.log.ClientSource) this.source );
			} else {
				userId = new ru.yandex.se.log.UserId( null, null, null, null, null, null );
				errorEventBuilder.source( new ru.yandex.se.log.ClientSource( userId ) );
			}
			final String errorMessage = stringWriter.toString();
			final ru.yandex.se.log.ZippedString zippedErrorMessage = new ru.yandex.se.log.ZippedString( errorMessage );
			final ru.yandex.se.log.ErrorContext errorContext;
			errorContext = new ru.yandex.se.log.ErrorContext( zippedErrorMessage, userId );
			errorEventBuilder.errorContext( errorContext );
			// The error event is stamped with the wall clock at the moment of failure, not with
			// the builder's time context, and the second TimeContext part is left null.
			final long timestamp = System.currentTimeMillis();
			final ru.yandex.se.log.Timestamp timestampObj = new ru.yandex.se.log.Timestamp( timestamp );
			final ru.yandex.se.log.TimeContext timeContext;
			timeContext = new ru.yandex.se.log.TimeContext( timestampObj, null );
			errorEventBuilder.timeContext( timeContext );
			// If this inner build throws, the exception leaves safeBuild, because nothing catches
			// it here.
			baseEvent = errorEventBuilder.build();
		}
		return baseEvent;
	}

}
