/*
 * Collects the session start and end timestamps, the session time and the shown-cards string
 * through chained setters. build passes them, with the source, time context, tags and sequence
 * number inherited from ApplicationEvent$Builder, to MordaSessionEvent$MordaSessionEventImpl.
 * Unset fields reach the event as 0 or null. safeBuild catches any exception from build and
 * returns a CreationClientEventErrorEvent holding the exception text instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MordaSessionEvent$Builder extends ApplicationEvent$Builder
{
	protected long startTimestamp;
	protected long endTimestamp;
	protected long sessionTime;
	protected String shownCards;
	public MordaSessionEvent$Builder startTimestamp(long startTimestamp) { this.startTimestamp = startTimestamp; return this; }
	public MordaSessionEvent$Builder endTimestamp(long endTimestamp) { this.endTimestamp = endTimestamp; return this; }
	/**
	 * sessionTime is set on its own and is not computed from the two timestamps, so nothing here
	 * checks it against them.
	 */
	public MordaSessionEvent$Builder sessionTime(long sessionTime) { this.sessionTime = sessionTime; return this; }
	public MordaSessionEvent$Builder shownCards(String shownCards) { this.shownCards = shownCards; return this; }
	public MordaSessionEvent$Builder source(ApplicationSource source) { super.source(source); return this; }
	@Override public MordaSessionEvent$Builder timeContext(TimeContext timeContext) { super.timeContext(timeContext); return this; }
	@Override public MordaSessionEvent$Builder tags(EventTagType tags) { super.tags(tags); return this; }
	@Override public MordaSessionEvent$Builder sequenceNumber(long sequenceNumber) { super.sequenceNumber(sequenceNumber); return this; }
	@Override
	public MordaSessionEvent build() {
		// Argument order must match the constructor; the trailing values are positional, and the
		// three longs can be swapped without a compile error.
		return new MordaSessionEvent$MordaSessionEventImpl(
			(ApplicationSource)this.source,
			this.timeContext,
			this.tags,
			this.sequenceNumber,
			this.startTimestamp,
			this.endTimestamp,
			this.sessionTime,
			this.shownCards
			);
	}
	@Override public BaseEvent safeBuild()
	{
		try {
			return this.build();
		} catch (Exception e) {
			CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
			final StringWriter errorMsgBuffer = new StringWriter();
			PrintWriter errorMsgWriter = new PrintWriter(errorMsgBuffer);
			errorMsgWriter.println(e.getMessage());
			e.printStackTrace(errorMsgWriter);
			errorMsgWriter.flush();
			UserId errorSender;
			// Only a ClientSource is reused with its sender; null or any other source is replaced
			// by a ClientSource around an all-null UserId.
			if (source == null || !(source instanceof ClientSource)) {
				errorSender = new UserId(null, null, null, null, null, null);
				errorEventBuilder.source(new ClientSource(errorSender));
			} else {
				errorSender = ((ClientSource)source).getSender();
				errorEventBuilder.source((ClientSource)source);
			}
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(errorMsgBuffer.toString()),
					errorSender));
			// Stamped with the current time, not with the builder's own time context.
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			return errorEventBuilder.build();
		}
	}
}
