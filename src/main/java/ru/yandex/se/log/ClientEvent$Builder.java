/*
 * Builds ClientEvent objects. sequenceNumber is kept here, while source, time context and tags
 * pass to the base builder, and every setter returns this builder. build() creates an immutable
 * event, and safeBuild() catches any exception from build() and returns an error event instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ClientEvent$Builder extends BaseEvent$Builder {
	/**
	 * Defaults to 0 when sequenceNumber() is never called.
	 */
	protected long sequenceNumber;
	
	public ClientEvent$Builder sequenceNumber(long sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
		return this;
	}

	public ClientEvent$Builder source(BaseSource source) {
		super.source(source);
		return this;
	}
	
	public ClientEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	public ClientEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	
	public ClientEvent build() {
		// source() accepts any BaseSource, but the cast here needs a ClientSource. Any other type
		// throws ClassCastException, which safeBuild catches.
		return new ClientEvent$ClientEventImpl((ClientSource) source, timeContext, tags, sequenceNumber);
	}
	
	public BaseEvent safeBuild() {
		// Typed as ClientEvent, so the error event that builder.build() returns must also be a
		// ClientEvent.
		ClientEvent result;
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
