/*
 * Builds ClientServerTimeSyncEvent events. serverTimeContext is stored here, the other values go
 * to the ApplicationEvent builder, and each setter returns this builder for chaining. build()
 * produces the immutable event, and safeBuild() replaces any exception from build() with an error
 * event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ClientServerTimeSyncEvent$Builder extends ApplicationEvent$Builder {
	/**
	 * Kept apart from the inherited timeContext, and null unless serverTimeContext() is called.
	 */
	protected TimeContext serverTimeContext;
	
	public ClientServerTimeSyncEvent$Builder serverTimeContext(TimeContext serverTimeContext) {
		this.serverTimeContext = serverTimeContext;
		return this;
	}

	public ClientServerTimeSyncEvent$Builder source(ApplicationSource source) {
		super.source(source);
		return this;
	}
	
	public ClientServerTimeSyncEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	public ClientServerTimeSyncEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	public ClientServerTimeSyncEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}
	
	public ClientServerTimeSyncEvent build() {
		// The source must be an ApplicationSource or null, since any other type makes the cast
		// throw ClassCastException.
		return new ClientServerTimeSyncEvent$ClientServerTimeSyncEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, serverTimeContext);
	}
	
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
			if (source == null || !(source instanceof ClientSource)) {
				sender = new UserId(null, null, null, null, null, null);
				builder.source(new ClientSource(sender));
			}
			else {
				sender = ((ClientSource)source).getSender();
				builder.source((ClientSource)source);
			}
			builder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
			// The error event's time is the moment of failure, taken from
			// System.currentTimeMillis(), not the time context given to this builder.
			builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			result = builder.build();
		}
		return result;
	}
}
