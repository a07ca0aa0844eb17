/*
 * Builds CallStateInfo system events from a SysSource, time context, tags, sequence number,
 * incoming number and call state. The two call fields have their own chained setters, and the
 * inherited setters are overridden to return this subtype. build constructs the event directly.
 * safeBuild wraps build so that any Exception becomes a creation-error event carrying the
 * exception's message and stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CallStateInfo$Builder extends SystemEvent$Builder {

	protected String incomingNum;
	protected CallState state;



	public CallStateInfo$Builder() {};

	public CallStateInfo$Builder incomingNum(String incomingNum) { this.incomingNum=incomingNum; return this; };
	public CallStateInfo$Builder state(CallState state) { this.state=state; return this; };




	@Override
	public CallStateInfo build() {
		// source is cast to SysSource; any other type throws ClassCastException here, which
		// safeBuild catches.
		CallStateInfo result = new CallStateInfo$CallStateInfoImpl((SysSource)source, timeContext, tags, sequenceNumber, incomingNum, state);
		return result;
	}

	// On failure, builds an error event describing the exception instead
	@Override
	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = build();
		} catch (Exception e) {
			CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
			StringWriter stringWriter = new StringWriter();
			PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			ru.yandex.se.log.ErrorContext errorContext;
			ru.yandex.se.log.UserId senderId;
			// If source is a ClientSource, its sender is reused; any other source, or null, leads
			// to an all-null UserId wrapped in a new ClientSource.
			if (source != null && source instanceof ClientSource)
			{
				senderId = ((ClientSource)source).getSender();
				errorBuilder.source((ClientSource)source);
			}
			else
			{
				senderId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
				errorBuilder.source(new ClientSource(senderId));
			}
			errorContext = new ru.yandex.se.log.ErrorContext(new ZippedString(stringWriter.toString()), senderId);
			errorBuilder.errorContext(errorContext);
			TimeContext errorTimeContext = new TimeContext(new Timestamp(System.currentTimeMillis()), null);
			errorBuilder.timeContext(errorTimeContext);
			result = errorBuilder.build();
		}
		return result;
	}

	public CallStateInfo$Builder source(SysSource source) {
			super.source(source);
			return this;
		}
	@Override public CallStateInfo$Builder timeContext(TimeContext timeContext) {
			super.timeContext(timeContext);
			return this;
		}
	@Override public CallStateInfo$Builder tags(EventTagType tags) {
			super.tags(tags);
			return this;
		}
	@Override public CallStateInfo$Builder sequenceNumber(long sequenceNumber) {
			super.sequenceNumber(sequenceNumber);
			return this;
		}
}
