/*
 * Holds one CleanApplicationStarted event as four final fields set once by the constructor.
 * Accessors return them, type(), undead() and solicited() return constants, and the deprecated
 * get/is methods delegate to the accessors. hashCode and equals both cover all four fields.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CleanApplicationStarted$CleanApplicationStartedImpl implements CleanApplicationStarted {
	private final EventTagType tags;
	private final TimeContext timeContext;
	private final SysSource source;
	private final long sequenceNumber;
	/**
	 * Cached hash, where 0 means not yet computed. A hash that really is 0 is recomputed on each
	 * call and gives the same value.
	 */
	private int hashCode = 0;
	
	public CleanApplicationStarted$CleanApplicationStartedImpl(
						SysSource source
					, TimeContext timeContext
					, EventTagType tags
					, long sequenceNumber) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;		
	}
	
	final public SysSource source() {
		return this.source;
	}
	final public TimeContext timeContext() {
		return this.timeContext;
	}
	final public EventTagType tags() {
		return this.tags;
	}
	final public long sequenceNumber() {
		return this.sequenceNumber;
	}
	

	final public EventTypeEnum type() {
		return EventTypeEnum.CLEANAPPLICATIONSTARTED;
	}

	final public boolean undead() {
		return false;
	}
	
	final public boolean solicited() {
		return false;
	}

	/**
	 * The hash covers sequenceNumber, as equals does, so events differing only by sequence
	 * number are not equal.
	 */
	final public int hashCode() {
		if (this.hashCode == 0) {
			List<Object> hashedFields = new ArrayList<Object>();
			hashedFields.add(source());
			hashedFields.add(timeContext());
			hashedFields.add(tags());
			// The long is boxed to a Long so it can sit in the Object list with the other fields.
			hashedFields.add(sequenceNumber());
			// Arrays.hashCode gives a null element a hash of 0, so null fields are allowed. For
			// example, with all three references null and sequenceNumber 0, each element adds 0
			// and the result is 31^4 = 923521.
			this.hashCode = Arrays.hashCode(hashedFields.toArray(new Object[hashedFields.size()]));
		}
		return this.hashCode;
	}
	
	/**
	 * Accepts any CleanApplicationStarted, not just this class, and compares source, timeContext
	 * and tags with nulls equal only to nulls, and sequenceNumber.
	 */
	final public boolean equals(Object obj) {
		// Because instanceof is false for null, this test rejects null and any object that is not
		// a CleanApplicationStarted.
		if (obj == null || !(obj instanceof CleanApplicationStarted)) {
			return false;
		}
		CleanApplicationStarted event = (CleanApplicationStarted)obj;
		SysSource eventSource = event.source();
		SysSource currentSource =  source();
		// Each reference field goes through the same three-way test: one side null and the other
		// not, or both set but unequal by equals. Any of these ends the comparison early.
		if ((currentSource != null && eventSource == null)
			|| (currentSource == null && eventSource != null)
			|| (currentSource != null && eventSource != null && !currentSource.equals(eventSource))) {
			return false;
		}
		TimeContext eventTimeContext = event.timeContext();
		TimeContext currentTimeContext =  timeContext();
		if ((currentTimeContext != null && eventTimeContext == null)
			|| (currentTimeContext == null && eventTimeContext != null)
			|| (currentTimeContext != null && eventTimeContext != null && !currentTimeContext.equals(eventTimeContext))) {
			return false;
		}
		EventTagType eventTags = event.tags();
		EventTagType currentTags =  tags();
		if ((currentTags != null && eventTags == null)
			|| (currentTags == null && eventTags != null)
			|| (currentTags != null && eventTags != null && !currentTags.equals(eventTags))) {
			return false;
		}
		return sequenceNumber() == event.sequenceNumber();
	}

	/**
	 * The get-prefixed methods below only delegate to the accessors above, so they always agree
	 * with them.
	 */
	@Deprecated
	final public SysSource getSource() {
		return source();
	}
	@Deprecated
	final public TimeContext getTimeContext() {
		return timeContext();
	}
	@Deprecated
	final public EventTagType getTags() {
		return tags();
	}
	@Deprecated
	final public long getSequenceNumber() {
		return sequenceNumber();
	}

	@Deprecated
	final public EventTypeEnum getType() {
		return type();
	}

	@Deprecated
	final public boolean isUndead() {
		return undead();
	}
	
	@Deprecated
	final public boolean isSolicited() {
		return solicited();
	}


}
