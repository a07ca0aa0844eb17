/*
 * Collects the fields of a screen-state event through chained setters and turns them into an
 * immutable event with build, while safeBuild wraps build so that an exception becomes a client
 * error event instead. The source, timeContext, tags and sequenceNumber setters hand their value
 * to the parent builder and only narrow the return type, so a chain can still reach state.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ScreenStateChangedEvent$Builder extends DeviceEvent$Builder {
	/**
	 * Stays null until state is called; build passes it on unchecked.
	 */
	protected ScreenStateType state;
	
	public ScreenStateChangedEvent$Builder state(ScreenStateType state) {
		this.state = state;
		return this;
	}
	
	public ScreenStateChangedEvent$Builder source(DeviceSource source) {
		super.source(source);
		return this;
	}
	
	public ScreenStateChangedEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}
	
	public ScreenStateChangedEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}
	
	public ScreenStateChangedEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}
	
	public ScreenStateChangedEvent build() {
		// The inherited source is cast to DeviceSource here, so a source of another type fails
		// with ClassCastException, which safeBuild catches.
		return new ScreenStateChangedEvent$ScreenStateChangedEventImpl((DeviceSource) source, timeContext, tags, sequenceNumber, state);
	}
	
	/* (non-Javadoc)
	 * Этот метод в отличие от build() не кидает исключений, а создаёт вместо основного события специальное событие с ошибкой.
	 */
	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = this.build();
		}
		catch(Exception exception) {
			CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();

			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(exception.getMessage());
			// The message line comes first, then the full stack trace, all captured into one
			// string.
			exception.printStackTrace(printWriter);
			printWriter.flush();

			UserId sender;
			if(source == null || !(source instanceof ClientSource)) {
				sender = new UserId(null, null, null, null, null, null);
				errorEventBuilder.source(new ClientSource(sender));
			}
			else {
				sender = ((ClientSource)source).getSender();
				errorEventBuilder.source((ClientSource)source);
			}
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
			// The error event is stamped with the moment of failure, not with any timeContext set
			// on this builder.
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

			result = errorEventBuilder.build();
		}
		return result;
	}
}
