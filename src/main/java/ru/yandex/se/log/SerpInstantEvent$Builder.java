/*
 * Collects the fields of a SerpInstantEvent through chained setters and turns them into an
 * immutable SerpInstantEvent$SerpInstantEventImpl. Each setter returns this builder so that calls
 * can be strung together. The setters for inherited fields hand off to ApplicationEvent$Builder,
 * which stores source, timeContext, tags and sequenceNumber; only action is kept here. safeBuild
 * wraps build so that a failure yields an error event instead of an exception.
 */
package ru.yandex.se.log;

public class SerpInstantEvent$Builder extends ApplicationEvent$Builder {

	protected SerpInstantActionType action;

	public SerpInstantEvent$Builder () {}

	public SerpInstantEvent$Builder action(SerpInstantActionType action) {
		this.action = action;
		return this;
	}

	public SerpInstantEvent$Builder source(ApplicationSource source) {
		super.source(source);
		return this;
	}

	@Override
	public SerpInstantEvent$Builder timeContext(TimeContext timeContext) {
		super.timeContext(timeContext);
		return this;
	}

	@Override
	public SerpInstantEvent$Builder tags(EventTagType tags) {
		super.tags(tags);
		return this;
	}

	@Override
	public SerpInstantEvent$Builder sequenceNumber(long sequenceNumber) {
		super.sequenceNumber(sequenceNumber);
		return this;
	}

	@Override
	public SerpInstantEvent build() {
		// A non-null source that is not an ApplicationSource makes this cast throw
		// ClassCastException, which safeBuild catches.
		return new SerpInstantEvent$SerpInstantEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, action);
	}

	@Override
	public BaseEvent safeBuild() {
		BaseEvent re;
		try {
			re = build();
		} catch (Exception e) {
			// On any Exception from build, the message and stack trace are printed into a string
			// buffer and carried as a ZippedString in the error context. The error event is
			// stamped with the current wall-clock time.
			CreationClientEventErrorEvent$Builder err = new CreationClientEventErrorEvent$Builder();
			final java.io.StringWriter buff = new java.io.StringWriter();
			final java.io.PrintWriter writer = new java.io.PrintWriter(buff);
			writer.println(e.getMessage());
			e.printStackTrace(writer);
			writer.flush();
			ru.yandex.se.log.UserId user;
			// A ClientSource is reused, together with its sender, for the error event. Any other
			// source, including null, is replaced by a ClientSource around a UserId whose six
			// fields are all null.
			if(source != null && source instanceof ClientSource) {
				user = ((ClientSource) source).getSender();
				err.source((ClientSource) source);
			} else {
				user = new UserId(null, null, null, null, null, null);
				err.source(new ClientSource(user));
			}
			err.errorContext(new ErrorContext(new ZippedString(buff.toString()), user));
			err.timeContext(new TimeContext(new Timestamp(java.lang.System.currentTimeMillis()), null));
			re = err.build();
		}
		return re;
	}

}
