/*
 * Builds widget card stub click events by chaining setters that each return this. widgetCardType
 * is held here, while source, time context, tags, sequence number, scope and size are overridden
 * only to narrow the return type and delegate to WidgetUiScopedEvent$Builder. build reads the
 * inherited fields and passes them to WidgetCardStubClickEvent$WidgetCardStubClickEventImpl.
 * safeBuild catches any exception from build and returns a CreationClientEventErrorEvent that
 * carries the exception text instead.
 */
package ru.yandex.se.log;

public class WidgetCardStubClickEvent$Builder
	extends ru.yandex.se.log.WidgetUiScopedEvent$Builder
{

	/**
	 * Stays null unless the setter is called, and build passes that null through unchanged.
	 */
	protected ru.yandex.se.log.WidgetCardType widgetCardType;

	public WidgetCardStubClickEvent$Builder widgetCardType( final ru.yandex.se.log.WidgetCardType widgetCardType )
	{
		this.widgetCardType = widgetCardType;
		return this;
	}

	@Override
	public WidgetCardStubClickEvent$Builder source( final ru.yandex.se.log.UiSource source )
	{
		super.source( source );
		return this;
	}

	@Override
	public WidgetCardStubClickEvent$Builder timeContext( final ru.yandex.se.log.TimeContext timeContext )
	{
		super.timeContext( timeContext );
		return this;
	}

	@Override
	public WidgetCardStubClickEvent$Builder tags( final ru.yandex.se.log.EventTagType tags )
	{
		super.tags( tags );
		return this;
	}

	@Override
	public WidgetCardStubClickEvent$Builder sequenceNumber( final long sequenceNumber )
	{
		super.sequenceNumber( sequenceNumber );
		return this;
	}

	@Override
	public WidgetCardStubClickEvent$Builder scope( final ru.yandex.se.log.ScopeType scope )
	{
		super.scope( scope );
		return this;
	}

	@Override
	public WidgetCardStubClickEvent$Builder size( final ru.yandex.se.log.WidgetSize size )
	{
		super.size( size );
		return this;
	}

	@Override
	public WidgetCardStubClickEvent build()
	{
		// Arguments follow the constructor's order, with scope and size before widgetCardType. The
		// UiSource cast throws ClassCastException if the inherited source holds another type, and
		// safeBuild handles that.
		return new ru.yandex.se.log.WidgetCardStubClickEvent$WidgetCardStubClickEventImpl( (ru.yandex.se.log.UiSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.scope, this.size, this.widgetCardType );
	}

	/**
	 * The error event gets the exception message and stack trace as one ZippedString, a user id,
	 * and a time context taken from the current clock.
	 */
	@Override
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
			printWriter.println( e.getMessage() );
			e.printStackTrace( printWriter );
			printWriter.flush();
			final ru.yandex.se.log.UserId userId;
			// A ClientSource supplies both the sender and the error event's source; otherwise a
			// UserId whose six parts are null is wrapped in a new ClientSource.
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
			// The failure time replaces the builder's own time context, and the second TimeContext
			// part stays null.
			final long timestamp = System.currentTimeMillis();
			final ru.yandex.se.log.Timestamp timestampObj = new ru.yandex.se.log.Timestamp( timestamp );
			final ru.yandex.se.log.TimeContext timeContext;
			timeContext = new ru.yandex.se.log.TimeContext( timestampObj, null );
			errorEventBuilder.timeContext( timeContext );
			// An exception thrown by this build is not caught and leaves safeBuild.
			baseEvent = errorEventBuilder.build();
		}
		return baseEvent;
	}

}
