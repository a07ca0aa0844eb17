/*
 * Holds the five fields of one screen-state event as an immutable value, with its type fixed to
 * SCREENSTATECHANGEDEVENT and undead and solicited always false. Each deprecated get or is method
 * forwards to the matching plain accessor. hashCode is computed once from the five fields and
 * cached, and equals compares against any ScreenStateChangedEvent through its accessors, so the
 * two stay in step over the same fields.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ScreenStateChangedEvent$ScreenStateChangedEventImpl implements ScreenStateChangedEvent {
	public ScreenStateChangedEvent$ScreenStateChangedEventImpl(
			DeviceSource source,
			TimeContext timeContext,
			EventTagType tags,
			long sequenceNumber,
			ScreenStateType state
	) {
		super();
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.state = state;
	}
	@Override public final DeviceSource source() { return this.source; }
	@Deprecated public final DeviceSource getSource() { return this.source(); }
	@Override public final TimeContext timeContext() { return this.timeContext; }
	@Deprecated public final TimeContext getTimeContext() { return this.timeContext(); }
	@Override public final EventTagType tags() { return this.tags; }
	@Deprecated public final EventTagType getTags() { return this.tags(); }
	@Override public final long sequenceNumber() { return this.sequenceNumber; }
	@Deprecated public final long getSequenceNumber() { return this.sequenceNumber(); }
	@Override public final ScreenStateType state() { return this.state; }
	@Deprecated public final ScreenStateType getState() { return this.state(); }
	@Override public final EventTypeEnum type() { return EventTypeEnum.SCREENSTATECHANGEDEVENT; }
	@Deprecated public final EventTypeEnum getType() { return this.type(); }
	@Override public final boolean undead() { return false; }
	@Deprecated public final boolean isUndead() { return this.undead(); }
	@Override public final boolean solicited() { return false; }
	@Deprecated public final boolean isSolicited() { return this.solicited(); }
	
	@Override
	public final int hashCode() {
		// Zero marks an unset cache, so a set of fields whose hash comes out as 0 is recomputed on
		// every call, giving the same result each time.
		if (hashCode == 0) {
			java.util.ArrayList<Object> hashComponents = new java.util.ArrayList<Object>();
			hashComponents.add(this.source());
			hashComponents.add(this.timeContext());
			hashComponents.add(this.tags());
			// The long is boxed to Long, whose hash folds the high and low 32 bits together.
			hashComponents.add(this.sequenceNumber());
			hashComponents.add(this.state());
			// Arrays.hashCode starts from 1 and multiplies by 31 before adding each element's
			// hash, counting a null element as 0, so field order matters.
			hashCode = Arrays.hashCode(hashComponents.toArray(new Object[hashComponents.size()]));;
		}
		return hashCode;
	}
	
	@Override
	public final boolean equals(Object other) {
		boolean result = false;
		// Any implementation of the interface can be equal to this one, since the fields are read
		// through accessors rather than directly.
		if(other != null && other instanceof ScreenStateChangedEvent) {
			ScreenStateChangedEvent otherCasted = (ScreenStateChangedEvent)other;
			result = true;
			Object otherField, field;
			otherField = otherCasted.source();
			field = this.source();
			// True when both are null, or both are non-null and equals agrees; one null and one
			// not gives false from the first clause.
			result =(((field != null) && (otherField != null)) || ((field == null) && (otherField == null))) && ((otherField == null) || field.equals(otherField));
			if(!result) result = false; else {
				otherField = otherCasted.timeContext();
				field = this.timeContext();
				result =(((field != null) && (otherField != null)) || ((field == null) && (otherField == null))) && ((otherField == null) || field.equals(otherField));
				if(!result) result = false; else {
					otherField = otherCasted.tags();
					field = this.tags();
					result =(((field != null) && (otherField != null)) || ((field == null) && (otherField == null))) && ((otherField == null) || field.equals(otherField));
					if(!result) result = false; else {
						otherField = otherCasted.state();
						field = this.state();
						// The primitive sequenceNumber is checked with == first, so a mismatch
						// there skips the state comparison.
						result = this.sequenceNumber() == otherCasted.sequenceNumber() && (((field != null) && (otherField != null)) || ((field == null) && (otherField == null))) && ((otherField == null) || field.equals(otherField));
					}
				}
			}
		}
		return result;
	}
	
	private final DeviceSource source;
	private final TimeContext timeContext;
	private final EventTagType tags;
	private final long sequenceNumber;
	private final ScreenStateType state;
	private int hashCode = 0;
}
