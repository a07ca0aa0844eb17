/*
 * Collects the fields of one GPS satellite event through chained setters and turns them into an
 * immutable GPSSatelliteInfo$GPSSatelliteInfoImpl on build. The four base setters are redeclared
 * only to call the superclass and return this builder's own type, so one chain can set base and
 * satellite fields in any order. safeBuild wraps build so that a failure returns a
 * CreationClientEventErrorEvent holding the exception text instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GPSSatelliteInfo$Builder extends SystemEvent$Builder {
	/**
	 * Unset numeric fields stay 0 and the flag stays false, and build passes these defaults on
	 * without any check.
	 */
	protected double azimuth;
	protected double elevation;
	protected double signalToNoiseRatio;
	protected int pseudoRandomNumber;
	protected boolean wasUsedInGPSFix;

	public GPSSatelliteInfo$Builder() {
	}

	public GPSSatelliteInfo$Builder azimuth(double value) {
		this.azimuth = value;
		return this;
	}

	public GPSSatelliteInfo$Builder elevation(double value) {
		this.elevation = value;
		return this;
	}

	public GPSSatelliteInfo$Builder signalToNoiseRatio(double value) {
		this.signalToNoiseRatio = value;
		return this;
	}

	public GPSSatelliteInfo$Builder pseudoRandomNumber(int value) {
		this.pseudoRandomNumber = value;
		return this;
	}

	public GPSSatelliteInfo$Builder wasUsedInGPSFix(boolean value) {
		this.wasUsedInGPSFix = value;
		return this;
	}

	/**
	 * Returning this subtype lets a chain like new
	 * GPSSatelliteInfo$Builder().source(s).azimuth(12.5) still reach azimuth; the next three
	 * setters work the same way.
	 */
	public GPSSatelliteInfo$Builder source(SysSource value) {
		super.source(value);
		return this;
	}

	public GPSSatelliteInfo$Builder timeContext(TimeContext value) {
		super.timeContext(value);
		return this;
	}

	public GPSSatelliteInfo$Builder tags(EventTagType value) {
		super.tags(value);
		return this;
	}

	public GPSSatelliteInfo$Builder sequenceNumber(long value) {
		super.sequenceNumber(value);
		return this;
	}

	public GPSSatelliteInfo build() { 
		// The cast throws ClassCastException if the inherited source field holds something that is
		// not a SysSource; a null source passes the cast.
		return new GPSSatelliteInfo$GPSSatelliteInfoImpl((SysSource) source, timeContext, tags, sequenceNumber, azimuth, elevation, signalToNoiseRatio, pseudoRandomNumber, wasUsedInGPSFix);
	}

	@Override
	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			// Any Exception from build, such as that cast, becomes an error event below; Errors
			// are not caught.
			result = build();
		} catch(Exception e) {
			final CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			UserId userId;
			// With a ClientSource, its sender becomes the user id and the source itself is reused;
			// otherwise a UserId built from six nulls is wrapped in a new ClientSource.
			if(this.source!=null && this.source instanceof ClientSource) {
				userId = ((ClientSource)this.source).getSender();
				errorEventBuilder.source((ClientSource) this.source);
			}
			else {
				userId = new UserId(null, null, null, null, null, null);
				errorEventBuilder.source(new ClientSource(userId));
			}
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), userId));
			// The error event gets the current clock time in milliseconds, not the time context
			// set on this builder.
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			result = errorEventBuilder.build();
		}
		return result;
	}

}
