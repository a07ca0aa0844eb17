/*
 * Gathers the fields of a mobile data state event through chained setters and turns them into an
 * immutable MobileDataStateEvent$MobileDataStateEventImpl. Source, time context, tags and sequence
 * number are kept by the SystemEvent$Builder superclass, and network type and state are kept here.
 * safeBuild wraps build, so callers receive either the built event or an error event describing
 * why building failed.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MobileDataStateEvent$Builder extends SystemEvent$Builder {
	/**
	 * Stored unchecked; if networkType is never called it stays null, and build passes that null
	 * to the event.
	 */
	protected String networkType;
	
	protected String state;
	
	public MobileDataStateEvent$Builder networkType(final String networkType) {
		this.networkType = networkType;
		return this;
	}
	
	public MobileDataStateEvent$Builder state(final String state) {
		this.state = state;
		return this;
	}
	
	/**
	 * build casts the stored source to SysSource, so a source of another type left in the
	 * inherited field makes build throw, and safeBuild reports that failure instead.
	 */
	public MobileDataStateEvent$Builder source(SysSource source) {
		super.source(source);
		return this;
	}
	
	/**
	 * Overridden only to return this builder type, so a chain can go on with networkType or state.
	 */
	@Override
	public MobileDataStateEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	@Override
	public MobileDataStateEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	
	@Override
	public MobileDataStateEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}
	
	@Override
	public MobileDataStateEvent build() {
		return new MobileDataStateEvent$MobileDataStateEventImpl((SysSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.networkType, this.state);
	}
	
	@Override
	public BaseEvent safeBuild() {
		BaseEvent event;
		try {
			event = build();
		} catch (Exception e) {
			// Report the failure as an error event carrying the stack trace
			final CreationClientEventErrorEvent$Builder creationClientEventErrorEventBuilder = new CreationClientEventErrorEvent$Builder();
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			
			// The error event needs a client source. A ClientSource already set is reused, with
			// its sender as the user; otherwise a UserId of six nulls is wrapped in a fresh
			// ClientSource. Tags and sequence number of the failed event are not carried over.
			final UserId userId;
			if (this.source != null) {
				if (this.source instanceof ClientSource) {
					userId = ((ClientSource)this.source).getSender();
					creationClientEventErrorEventBuilder.source((ClientSource)this.source);
				} else {
					userId = new UserId(null, null, null, null, null, null);
					creationClientEventErrorEventBuilder.source(new ClientSource(userId));
				}
			} else {
				userId = new UserId(null, null, null, null, null, null);
				creationClientEventErrorEventBuilder.source(new ClientSource(userId));
			}
			creationClientEventErrorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), userId));
			
			creationClientEventErrorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			event = creationClientEventErrorEventBuilder.build();
		}
		return event;
	}
}
