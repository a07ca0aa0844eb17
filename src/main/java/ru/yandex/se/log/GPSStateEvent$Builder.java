/*
 * Builds an immutable GPS state event from chained setters, with the base setters redeclared to
 * return this builder type. build hands the fields to GPSStateEvent$GPSStateEventImpl, and
 * safeBuild turns any exception from build into a CreationClientEventErrorEvent holding the
 * message and stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GPSStateEvent$Builder extends SystemEvent$Builder {
	/**
	 * An unset state stays 0, and build passes it on unchecked.
	 */
	protected int state;

	public GPSStateEvent$Builder() {
	}

	public GPSStateEvent$Builder state(int value) {
		this.state = value;
		return this;
	}

	public GPSStateEvent$Builder source(SysSource value) {
		super.source(value);
		return this;
	}

	public GPSStateEvent$Builder timeContext(TimeContext value) {
		super.timeContext(value);
		return this;
	}

	public GPSStateEvent$Builder tags(EventTagType value) {
		super.tags(value);
		return this;
	}

	public GPSStateEvent$Builder sequenceNumber(long value) {
		super.sequenceNumber(value);
		return this;
	}

	public GPSStateEvent build() { 
		// A source that is not a SysSource fails this cast with ClassCastException, which
		// safeBuild catches.
		return new GPSStateEvent$GPSStateEventImpl((SysSource) source, timeContext, tags, sequenceNumber, state);
	}

	@Override
	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = build();
		} catch(Exception e) {
			final CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			UserId userId;
			// Without a ClientSource, the error event gets a new ClientSource around a UserId made
			// of six nulls.
			if(this.source!=null && this.source instanceof ClientSource) {
				userId = ((ClientSource)this.source).getSender();
				errorEventBuilder.source((ClientSource) this.source);
			}
			else {
				userId = new UserId(null, null, null, null, null, null);
				errorEventBuilder.source(new ClientSource(userId));
			}
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), userId));
			// The error time comes from the current clock, with null as the second TimeContext
			// value.
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			result = errorEventBuilder.build();
		}
		return result;
	}

}
