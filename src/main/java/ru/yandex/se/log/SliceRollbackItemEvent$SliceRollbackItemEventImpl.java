/*
 * An immutable slice-rollback event that holds six final fields set once by the constructor, with
 * plain accessors and deprecated aliases that forward to them. Its type is always
 * SLICEROLLBACKITEMEVENT, and both flags are false. equals and hashCode use the same six fields,
 * and the hash is computed on first use and cached.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Событие на каждый откаченный пул слайса, относящийся к дизаниям для
 *         указанной позиции в логе AMS.
 */
public final class SliceRollbackItemEvent$SliceRollbackItemEventImpl implements SliceRollbackItemEvent {

	/**
	 * Zero also serves as the not-yet-computed marker, so a real hash of 0 is simply recomputed on
	 * each call.
	 */
	private int hashCode = 0;

	private final ApplicationSource source;

	private final TimeContext timeContext;

	private final EventTagType tags;

	private final long sequenceNumber;

	private final String sliceId;

	private final long actionSequenceId;

	/**
	 * The arguments are stored as given, and the object fields may be null.
	 */
	public SliceRollbackItemEvent$SliceRollbackItemEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String sliceId, long actionSequenceId) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.sliceId = sliceId;
		this.actionSequenceId = actionSequenceId;
	}

	public final ApplicationSource source() {
		return source;
	}

	public final TimeContext timeContext() {
		return timeContext;
	}

	public final EventTagType tags() {
		return tags;
	}

	public final long sequenceNumber() {
		return sequenceNumber;
	}

	public final String sliceId() {
		return sliceId;
	}

	public final long actionSequenceId() {
		return actionSequenceId;
	}

	public final EventTypeEnum type() {
		return EventTypeEnum.SLICEROLLBACKITEMEVENT;
	}

	public final boolean undead() {
		return false;
	}

	public final boolean solicited() {
		return false;
	}

	public final int hashCode() {
		if (0 == hashCode) {
			final ArrayList list = new ArrayList();
			list.add(source());
			list.add(timeContext());
			list.add(tags());
			// The two long fields are boxed to Long, whose hash folds the high and low 32 bits
			// together.
			list.add(sequenceNumber());
			list.add(sliceId());
			list.add(actionSequenceId());
			// The element order is source, timeContext, tags, sequenceNumber, sliceId,
			// actionSequenceId; changing that order changes the resulting value.
			hashCode = Arrays.hashCode(list.toArray(new Object[6]));
		}
		return hashCode;
	}

	public final boolean equals(Object object) {
		boolean result = false;
		// Any SliceRollbackItemEvent implementation may compare equal, since the other side is
		// read only through its interface accessors.
		if (object != null && object instanceof SliceRollbackItemEvent) {
			final SliceRollbackItemEvent other = (SliceRollbackItemEvent)object;
			final ApplicationSource currentSource = other.source();
			final ApplicationSource thisSource = source();
			// Each such test holds only for two nulls, or for two non-null values that are equal.
			if ((thisSource == null || currentSource != null) && (thisSource != null || currentSource == null) && (thisSource == null || currentSource == null || thisSource.equals(currentSource))) {
				final TimeContext currentTimeContext = other.timeContext();
				final TimeContext thisTimeContext = timeContext();
				if ((thisTimeContext == null || currentTimeContext != null) && (thisTimeContext != null || currentTimeContext == null) && (thisTimeContext == null || currentTimeContext == null || thisTimeContext.equals(currentTimeContext))) {
					final EventTagType currentTags = other.tags();
					final EventTagType thisTags = tags();
					// sequenceNumber, sliceId and actionSequenceId are compared too, matching hashCode.
					if ((thisTags == null || currentTags != null) && (thisTags != null || currentTags == null) && (thisTags == null || currentTags == null || thisTags.equals(currentTags))) {
						final String currentSliceId = other.sliceId();
						final String thisSliceId = sliceId();
						// The primitives are compared with ==, and the slice id uses a null-safe
						// equals. For example, two events that differ only in actionSequenceId, 5
						// against 6, are unequal.
						if (sequenceNumber() == other.sequenceNumber() && actionSequenceId() == other.actionSequenceId() && (thisSliceId == null ? currentSliceId == null : thisSliceId.equals(currentSliceId))) {
							result = true;
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * The deprecated getters forward to the accessors, so they return exactly the same values.
	 */
	@Deprecated
	public final ApplicationSource getSource() {
		return source();
	}

	@Deprecated
	public final TimeContext getTimeContext() {
		return timeContext();
	}

	@Deprecated
	public final EventTagType getTags() {
		return tags();
	}

	@Deprecated
	public final long getSequenceNumber() {
		return sequenceNumber();
	}

	@Deprecated
	public final String getSliceId() {
		return sliceId();
	}

	@Deprecated
	public final long getActionSequenceId() {
		return actionSequenceId();
	}

	@Deprecated
	public final EventTypeEnum getType() {
		return type();
	}

	@Deprecated
	public final boolean isUndead() {
		return undead();
	}

	@Deprecated
	public final boolean isSolicited() {
		return solicited();
	}

}
