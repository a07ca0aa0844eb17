/*
 * Collects a geo state debug event through chained setters for location, sample time, provider
 * type and algoId, plus the base fields, whose setters are redeclared to keep returning this
 * builder type. build passes the fields unchecked to
 * GeoStateChangedDebugEvent$GeoStateChangedDebugEventImpl. safeBuild returns a
 * CreationClientEventErrorEvent holding the exception message and stack trace when build throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GeoStateChangedDebugEvent$Builder extends ApplicationEvent$Builder {
	/**
	 * Object fields stay null until set, and build accepts the nulls.
	 */
	protected Location location;
	protected Timestamp sampleTime;
	protected GeoDataProviderType providerType;
	protected String algoId;

	public GeoStateChangedDebugEvent$Builder() {
	}

	public GeoStateChangedDebugEvent$Builder location(Location value) {
		this.location = value;
		return this;
	}

	public GeoStateChangedDebugEvent$Builder sampleTime(Timestamp value) {
		this.sampleTime = value;
		return this;
	}

	public GeoStateChangedDebugEvent$Builder providerType(GeoDataProviderType value) {
		this.providerType = value;
		return this;
	}

	public GeoStateChangedDebugEvent$Builder algoId(String value) {
		this.algoId = value;
		return this;
	}

	public GeoStateChangedDebugEvent$Builder source(ApplicationSource value) {
		super.source(value);
		return this;
	}

	public GeoStateChangedDebugEvent$Builder timeContext(TimeContext value) {
		super.timeContext(value);
		return this;
	}

	public GeoStateChangedDebugEvent$Builder tags(EventTagType value) {
		super.tags(value);
		return this;
	}

	public GeoStateChangedDebugEvent$Builder sequenceNumber(long value) {
		super.sequenceNumber(value);
		return this;
	}

	public GeoStateChangedDebugEvent build() { 
		// The cast expects an ApplicationSource; any other type throws ClassCastException here,
		// which safeBuild turns into an error event.
		return new GeoStateChangedDebugEvent$GeoStateChangedDebugEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, location, sampleTime, providerType, algoId);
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
			// A ClientSource lends both its sender and itself to the error event; otherwise a
			// UserId of six nulls goes into a new ClientSource.
			if(this.source!=null && this.source instanceof ClientSource) {
				userId = ((ClientSource)this.source).getSender();
				errorEventBuilder.source((ClientSource) this.source);
			}
			else {
				userId = new UserId(null, null, null, null, null, null);
				errorEventBuilder.source(new ClientSource(userId));
			}
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), userId));
			// The error event's time is the current clock in milliseconds, with null for the
			// second TimeContext value.
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			result = errorEventBuilder.build();
		}
		return result;
	}

}
