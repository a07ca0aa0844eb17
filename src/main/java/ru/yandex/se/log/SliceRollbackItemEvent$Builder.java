/*
 * Collects the fields of a slice-rollback application event through chained setters and builds an
 * immutable SliceRollbackItemEvent$SliceRollbackItemEventImpl. When build throws, safeBuild
 * returns a client error event holding the exception text, so callers get a BaseEvent in both
 * cases.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Событие на каждый откаченный пул слайса, относящийся к дизаниям для
 *         указанной позиции в логе AMS.
 */
public class SliceRollbackItemEvent$Builder extends ApplicationEvent$Builder {

	/**
	 * Null until set; build passes it on unchecked, and equals later treats two null slice ids as
	 * equal.
	 */
	protected String sliceId;

	/**
	 * This is a primitive, so it is 0 when the setter is never called.
	 */
	protected long actionSequenceId;

	/**
	 * Идентификатор слайса, на который был выполнен откат.
	 */
	public SliceRollbackItemEvent$Builder sliceId(String value) {
		this.sliceId = value;
		return this;
	}

	/**
	 * Номер события, приведшего к откату.
	 */
	public SliceRollbackItemEvent$Builder actionSequenceId(long value) {
		this.actionSequenceId = value;
		return this;
	}

	/**
	 * The setters are re-declared to return this builder's type, so a chain keeps access to
	 * sliceId and actionSequenceId.
	 */
	public SliceRollbackItemEvent$Builder source(ApplicationSource value) {
		super.source(value);
		return this;
	}

	public SliceRollbackItemEvent$Builder timeContext(TimeContext value) {
		super.timeContext(value);
		return this;
	}

	public SliceRollbackItemEvent$Builder tags(EventTagType value) {
		super.tags(value);
		return this;
	}

	public SliceRollbackItemEvent$Builder sequenceNumber(long value) {
		super.sequenceNumber(value);
		return this;
	}

	public SliceRollbackItemEvent build() {
		return new SliceRollbackItemEvent$SliceRollbackItemEventImpl((ApplicationSource)this.source, this.timeContext, this.tags, this.sequenceNumber, sliceId, actionSequenceId);
	}

	public BaseEvent safeBuild() {
		BaseEvent result;
		try {
			result = build(); 
		} catch(Exception e) {
			final CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
			final StringWriter stringWriter = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(stringWriter);
			printWriter.println(e.getMessage());
			e.printStackTrace(printWriter);
			printWriter.flush();
			final UserId currentUserId;
			// Only a ClientSource yields a sender for the error. Any other source, or none, falls
			// back to a UserId of six nulls inside a new ClientSource.
			if (source != null && source instanceof ClientSource) {
				final ClientSource currentSource = (ClientSource)source;
				currentUserId = currentSource.getSender();
				errorEventBuilder.source(currentSource);
			} else {
				currentUserId = new UserId(null, null, null, null, null, null);
				errorEventBuilder.source(new ClientSource(currentUserId));
			}
			errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), currentUserId));
			// The error event is stamped with the current wall-clock time in milliseconds, not
			// with the time of the failed event.
			errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
			result = errorEventBuilder.build();
		}
		return result;
	}

}
