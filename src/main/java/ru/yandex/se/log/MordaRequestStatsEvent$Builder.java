/*
 * Gathers the request-stats fields through chained setters, each of which stores one value and
 * returns this. build then passes them to the immutable
 * MordaRequestStatsEvent$MordaRequestStatsEventImpl, together with the source, time context, tags
 * and sequence number kept by ApplicationEvent$Builder. Setters may be called in any order or not
 * at all: unset longs stay 0, unset references stay null, and build passes them on unchanged.
 * safeBuild wraps build so that a failure yields a CreationClientEventErrorEvent describing the
 * exception instead of throwing it.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MordaRequestStatsEvent$Builder extends ApplicationEvent$Builder
{
	protected long totalTime;
	protected long requestStartedTime;
	protected long responseStartedTime;
	protected long responseFinishedTime;
	protected long responseParseStartedTime;
	protected long responseParseFinishedTime;
	protected long requiredImagesLoadedTime;
	protected long allImagesLoadedTime;
	protected NetworkConnectionType connection;
	protected MordaRequestState state;
	protected MordaLaunchType launchType;
	protected String cardClassName;
	public MordaRequestStatsEvent$Builder totalTime(long totalTime) { this.totalTime = totalTime; return this; }
	public MordaRequestStatsEvent$Builder requestStartedTime(long requestStartedTime) { this.requestStartedTime = requestStartedTime; return this; }
	public MordaRequestStatsEvent$Builder responseStartedTime(long responseStartedTime) { this.responseStartedTime = responseStartedTime; return this; }
	public MordaRequestStatsEvent$Builder responseFinishedTime(long responseFinishedTime) { this.responseFinishedTime = responseFinishedTime; return this; }
	public MordaRequestStatsEvent$Builder responseParseStartedTime(long responseParseStartedTime) { this.responseParseStartedTime = responseParseStartedTime; return this; }
	public MordaRequestStatsEvent$Builder responseParseFinishedTime(long responseParseFinishedTime) { this.responseParseFinishedTime = responseParseFinishedTime; return this; }
	public MordaRequestStatsEvent$Builder requiredImagesLoadedTime(long requiredImagesLoadedTime) { this.requiredImagesLoadedTime = requiredImagesLoadedTime; return this; }
	public MordaRequestStatsEvent$Builder allImagesLoadedTime(long allImagesLoadedTime) { this.allImagesLoadedTime = allImagesLoadedTime; return this; }
	public MordaRequestStatsEvent$Builder connection(NetworkConnectionType connection) { this.connection = connection; return this; }
	public MordaRequestStatsEvent$Builder state(MordaRequestState state) { this.state = state; return this; }
	public MordaRequestStatsEvent$Builder launchType(MordaLaunchType launchType) { this.launchType = launchType; return this; }
	public MordaRequestStatsEvent$Builder cardClassName(String cardClassName) { this.cardClassName = cardClassName; return this; }
	/**
	 * Narrows the source to ApplicationSource, which build relies on when it casts the inherited
	 * field; if that field holds a value of another type, the cast throws ClassCastException.
	 */
	public MordaRequestStatsEvent$Builder source(ApplicationSource source) { super.source(source); return this; }
	@Override public MordaRequestStatsEvent$Builder timeContext(TimeContext timeContext) { super.timeContext(timeContext); return this; }
	@Override public MordaRequestStatsEvent$Builder tags(EventTagType tags) { super.tags(tags); return this; }
	@Override public MordaRequestStatsEvent$Builder sequenceNumber(long sequenceNumber) { super.sequenceNumber(sequenceNumber); return this; }
	@Override
	public MordaRequestStatsEvent build() {
		// Arguments are positional and must follow the constructor's order exactly; most are long,
		// so swapping two timing fields still compiles but stores them in the wrong slots.
		return new MordaRequestStatsEvent$MordaRequestStatsEventImpl(
			(ApplicationSource)this.source,
			this.timeContext,
			this.tags,
			this.sequenceNumber,
			this.totalTime,
			this.requestStartedTime,
			this.responseStartedTime,
			this.responseFinishedTime,
			this.responseParseStartedTime,
			this.responseParseFinishedTime,
			this.requiredImagesLoadedTime,
			this.allImagesLoadedTime,
			this.connection,
			this.state,
			this.launchType,
			this.cardClassName
			);
	}
	@Override public BaseEvent safeBuild()
	{
		try {
			return this.build();
		} catch (Exception e) {
			// Any exception from build, including a failed cast, lands here and is turned into an
			// error event rather than rethrown.
			CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
			final StringWriter errorMsgBuffer = new StringWriter();
			PrintWriter errorMsgWriter = new PrintWriter(errorMsgBuffer);
			errorMsgWriter.println(e.getMessage());
			// The buffer ends up holding the message line, which reads null when the exception has
			// no message, followed by the full stack trace.
			e.printStackTrace(errorMsgWriter);
			errorMsgWriter.flush();
			UserId errorSender;
			// A ClientSource is reused along with its own sender; any other source, including
			// null, is replaced by a ClientSource around a UserId whose six parts are all null.
			if (source == null || !(source instanceof ClientSource)) {
				errorSender = new UserId(null, null, null, null, null, null);
				errorEventBuilder.source(new ClientSource(errorSender));
			} else {
				errorSender = ((ClientSource)source).getSender();
				errorEventBuilder.source((ClientSource)source);
			}
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(errorMsgBuffer.toString()),
					errorSender));
			// The error event is stamped with the current wall-clock time, not with the time
			// context set on this builder.
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			return errorEventBuilder.build();
		}
	}
}
