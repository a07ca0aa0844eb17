/*
 * Collects the fields of a FAB click event through chained setters, each returning this builder,
 * and turns them into an immutable FabClickEvent$FabClickEventImpl. Source, time context, tags and
 * sequence number are stored by the parent builder, and only the from string lives here. build()
 * may throw, while safeBuild() turns any Exception from build() into a creation-error event
 * instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FabClickEvent$Builder extends UiEvent$Builder {
	/**
	 * Stays null until from() is called; build() passes it on without checks.
	 */
	protected String from;

	public FabClickEvent$Builder from(String from) {
		this.from = from;
		return this;
	}

	/**
	 * Returns this builder rather than the parent type, so later chained calls can still reach
	 * from().
	 */
	public FabClickEvent$Builder source(UiSource source) {
		super.source(source);
		return this;
	}

	@Override
	public FabClickEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}

	@Override
	public FabClickEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}

	@Override
	public FabClickEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}

	
	@Override
	public FabClickEvent build() {
		// The stored source is cast to UiSource; if the parent holds another source type, the cast
		// throws ClassCastException, which safeBuild() catches.
		return new FabClickEvent$FabClickEventImpl(
				(UiSource)this.source,
				this.timeContext,
				this.tags,
				this.sequenceNumber,
				this.from);
	}

	// Falls back to a creation-error event carrying the stack trace when building fails.
	@Override
	public BaseEvent safeBuild() {
		BaseEvent baseEvent;
		try {
			baseEvent = build();
		} catch (Exception e) {
			CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
			UserId userId;
					
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			// The exception message comes first, followed by the full stack trace, all in one
			// string.
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			
			// Only a ClientSource source is reused, with its sender as the user id; a null or any
			// other source gets a new ClientSource around an all-null UserId.
			if ((source == null) || !(source instanceof ClientSource)) {
				userId = new UserId(null, null, null, null, null, null);
				builder.source(new ClientSource(userId));
			}
			else {
				userId = ((ClientSource)source).getSender();
				builder.source((ClientSource)source);
			}
			
			ErrorContext errorContext = new ErrorContext(
					new ZippedString(stringWriter.toString()),
					userId);
			
			builder.errorContext(errorContext);
			// The error event is stamped with the current time; the failed event's tags and
			// sequence number are not carried over.
			builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			baseEvent = builder.build();
		}
		return baseEvent;
	}
}
