/*
 * Builds widget heartbeat events by chaining setters that each return this. widgetType is stored
 * here, while source, time context, tags and sequence number go through ApplicationEvent$Builder.
 * build casts the inherited source to ApplicationSource and passes everything to
 * WidgetHeartbeatEvent$WidgetHeartbeatEventImpl. safeBuild returns a CreationClientEventErrorEvent
 * that describes any exception from build instead of throwing it.
 */
package ru.yandex.se.log;

public class WidgetHeartbeatEvent$Builder
	extends ru.yandex.se.log.ApplicationEvent$Builder
{

	/**
	 * A free-form string with no checks; it stays null unless set.
	 */
	protected java.lang.String widgetType;

	public WidgetHeartbeatEvent$Builder widgetType( final java.lang.String widgetType )
	{
		this.widgetType = widgetType;
		return this;
	}

	public WidgetHeartbeatEvent$Builder source( final ru.yandex.se.log.ApplicationSource source )
	{
		super.source( source );
		return this;
	}

	@Override
	public WidgetHeartbeatEvent$Builder timeContext( final ru.yandex.se.log.TimeContext timeContext )
	{
		super.timeContext( timeContext );
		return this;
	}

	@Override
	public WidgetHeartbeatEvent$Builder tags( final ru.yandex.se.log.EventTagType tags )
	{
		super.tags( tags );
		return this;
	}

	@Override
	public WidgetHeartbeatEvent$Builder sequenceNumber( final long sequenceNumber )
	{
		super.sequenceNumber( sequenceNumber );
		return this;
	}

	public WidgetHeartbeatEvent build()
	{
		// The cast throws ClassCastException if the inherited source is not an ApplicationSource;
		// safeBuild catches it.
		return new ru.yandex.se.log.WidgetHeartbeatEvent$WidgetHeartbeatEventImpl( (ru.yandex.se.log.ApplicationSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.widgetType );
	}

	public ru.yandex.se.log.BaseEvent safeBuild()
	{
		ru.yandex.se.log.BaseEvent baseEvent = null;
		try {
			baseEvent = this.build();
		} catch ( Exception e ) {
			ru.yandex.se.log.CreationClientEventErrorEvent$Builder errorEventBuilder;
			errorEventBuilder = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
			final java.io.StringWriter stringWriter = new java.io.StringWriter();
			final java.io.PrintWriter printWriter = new java.io.PrintWriter( stringWriter );
			// The message comes first, then the stack trace; flush pushes both into the
			// StringWriter before it is read.
			printWriter.println( e.getMessage() );
			e.printStackTrace( printWriter );
			printWriter.flush();
			final ru.yandex.se.log.UserId userId;
			// Only a ClientSource can supply the sender; any other source, including an
			// ApplicationSource that is not a ClientSource, falls to a UserId whose six parts are
			// null.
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
			// The error event's time is the current clock, not the builder's own time context.
			final long timestamp = System.currentTimeMillis();
			final ru.yandex.se.log.Timestamp timestampObj = new ru.yandex.se.log.Timestamp( timestamp );
			final ru.yandex.se.log.TimeContext timeContext;
			timeContext = new ru.yandex.se.log.TimeContext( timestampObj, null );
			errorEventBuilder.timeContext( timeContext );
			baseEvent = errorEventBuilder.build();
		}
		return baseEvent;
	}

}
