/*
 * Builds ClientBlockStatEvent events. elementId is kept here, the other values go to the
 * SolicitedEvent builder, and each setter returns this builder for chaining. build() makes an
 * immutable event, while safeBuild() returns an error event carrying the exception's message and
 * stack trace when build() throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ClientBlockStatEvent$Builder extends SolicitedEvent$Builder {
	/**
	 * Left null unless elementId() is called, and build() passes it through unchecked.
	 */
	protected String elementId;
	
	public ClientBlockStatEvent$Builder elementId(String elementId) {
		this.elementId = elementId;
		return this;
	}

	public ClientBlockStatEvent$Builder source(ApplicationSource source) {
		super.source(source);
		return this;
	}
	
	public ClientBlockStatEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	public ClientBlockStatEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	public ClientBlockStatEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}
	public ClientBlockStatEvent$Builder requestId(RequestId requestId) {
		super.requestId(requestId);
		return this;
	}
	
	public ClientBlockStatEvent build() {
		// The source is cast to ApplicationSource, so a source of another type throws
		// ClassCastException here.
		return new ClientBlockStatEvent$ClientBlockStatEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, requestId, elementId);
	}
	
	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = build();
		} catch(Exception e) {
			CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			// PrintWriter prints "null" when the exception has no message, and the stack trace
			// follows on later lines.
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
