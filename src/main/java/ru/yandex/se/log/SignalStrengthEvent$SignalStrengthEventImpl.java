/*
 * An immutable signal-strength event: five final fields set by the constructor, plain accessors
 * with deprecated get-prefixed aliases, a fixed SIGNALSTRENGTHEVENT type and false undead and
 * solicited flags. equals and hashCode both use all five fields, and the hash is cached after the
 * first call.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Событие от Сервиса Мобильных Клиентов, описывающее изменения
 *          уровня сигнала
 */
public final class SignalStrengthEvent$SignalStrengthEventImpl implements SignalStrengthEvent {

	/**
	 * Zero marks the hash as not yet computed, so a true hash of 0 is recomputed on each call.
	 */
	private int hashCode = 0;

	private final SysSource source;

	private final TimeContext timeContext;

	private final EventTagType tags;

	private final long sequenceNumber;

	private final int dB;

	public SignalStrengthEvent$SignalStrengthEventImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, int dB) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.dB = dB;
	}

	public final SysSource source() {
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

	public final int dB() {
		return dB;
	}

	public final EventTypeEnum type() {
		return EventTypeEnum.SIGNALSTRENGTHEVENT;
	}

	public final boolean undead() {
		return false;
	}

	public final boolean solicited() {
		return false;
	}

	public final int hashCode() {
		// sequenceNumber and dB are autoboxed to Long and Integer here, so their hashes come from
		// those wrapper types.
		if (0 == hashCode) {
			final ArrayList list = new ArrayList();
			list.add(source());
			list.add(timeContext());
			list.add(tags());
			list.add(sequenceNumber());
			list.add(dB());
			// For example, with all three objects null, sequenceNumber 0 and dB 0, the result is
			// 31 to the fifth power, 28629151, because each step is 31*h plus 0, starting from 1.
			hashCode = Arrays.hashCode(list.toArray(new Object[5]));
		}
		return hashCode;
	}

	public final boolean equals(Object object) {
		boolean result = false;
		// Equality accepts any SignalStrengthEvent implementation, read through its accessors; the
		// two primitives are compared with ==.
		if (object != null && object instanceof SignalStrengthEvent) {
			final SignalStrengthEvent other = (SignalStrengthEvent)object;
			final SysSource currentSource = other.source();
			final SysSource thisSource = source();
			// This passes only when both sources are null, or when both are non-null and equal.
			if ((thisSource == null || currentSource != null) && (thisSource != null || currentSource == null) && (thisSource == null || currentSource == null || thisSource.equals(currentSource))) {
				final TimeContext currentTimeContext = other.timeContext();
				final TimeContext thisTimeContext = timeContext();
				if ((thisTimeContext == null || currentTimeContext != null) && (thisTimeContext != null || currentTimeContext == null) && (thisTimeContext == null || currentTimeContext == null || thisTimeContext.equals(currentTimeContext))) {
					final EventTagType currentTags = other.tags();
					final EventTagType thisTags = tags();
					// source, timeContext, tags, sequenceNumber and dB are all compared, matching
					// the fields used by hashCode.
					if ((thisTags == null || currentTags != null) && (thisTags != null || currentTags == null) && (thisTags == null || currentTags == null || thisTags.equals(currentTags)) && sequenceNumber() == other.sequenceNumber() && dB() == other.dB()) {
						result = true;
					}
				}
			}
		}
		return result;
	}

	/**
	 * The deprecated aliases only forward to the new-style accessors.
	 */
	@Deprecated
	public final SysSource getSource() {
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
	public final int getDB() {
		return dB();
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
