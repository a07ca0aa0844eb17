/*
 * Builds CleanApplicationStarted events. The chained setters store values through the SystemEvent
 * builder and return this builder, build() wraps them in an immutable event, and safeBuild() turns
 * any exception from build() into an error event instead of throwing it.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CleanApplicationStarted$Builder extends SystemEvent$Builder {

	public CleanApplicationStarted$Builder source(SysSource source) {
		super.source(source);
		return this;
	}

	public CleanApplicationStarted$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}

	public CleanApplicationStarted$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}

	public CleanApplicationStarted$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}

	public CleanApplicationStarted build() {
		// The source is cast to SysSource, so a source of another type makes this throw
		// ClassCastException, which safeBuild catches. A null source passes the cast.
		return new CleanApplicationStarted$CleanApplicationStartedImpl((SysSource) source, timeContext, tags, sequenceNumber);
	}

	@Override
	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = build();
		} catch(Exception e) {
			CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			
			UserId sender;
			// With no ClientSource to name the sender, the error event gets a new ClientSource
			// around a UserId whose six fields are all null.
			if (source == null || !(source instanceof ClientSource)) {
				sender = new UserId(null, null, null, null, null, null);
				builder.source(new ClientSource(sender));
			}
			else {
				sender = ((ClientSource)source).getSender();
				builder.source((ClientSource)source);
			}
			builder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
			builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			result = builder.build();
		}
		return result;
	}

}
