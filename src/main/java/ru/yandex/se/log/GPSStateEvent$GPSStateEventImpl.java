/*
 * Holds one GPS state change as an immutable value: the base event fields and an int state, set
 * once in the constructor and returned by the accessors. type() is fixed to GPSSTATEEVENT, and
 * undead() and solicited() are always false. hashCode and equals cover the same five fields, and
 * the deprecated getters forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class GPSStateEvent$GPSStateEventImpl implements GPSStateEvent {
	private final SysSource source; 
	private final TimeContext timeContext; 
	private final EventTagType tags; 
	private final long sequenceNumber; 
	private final int state; 

	public GPSStateEvent$GPSStateEventImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, int state) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.state = state;
	}

	@Override 
	public final SysSource source() {
		return this.source;
	}

	@Override 
	public final TimeContext timeContext() {
		return this.timeContext;
	}

	@Override 
	public final EventTagType tags() {
		return this.tags;
	}

	@Override 
	public final long sequenceNumber() {
		return this.sequenceNumber;
	}

	@Override 
	public final int state() {
		return this.state;
	}

	@Override 
	public final EventTypeEnum type() {
		return EventTypeEnum.GPSSTATEEVENT;
	}

	@Override 
	public final boolean undead() {
		return false;
	}

	@Override 
	public final boolean solicited() {
		return false;
	}

	/**
	 * Lazily cached hash where 0 marks it as not yet computed, so a true hash of 0 is recomputed
	 * on each call, always with the same result since the fields are final.
	 */
	private int hashCode = 0;
	@Override 
	@SuppressWarnings("unchecked")
	public final int hashCode() {
		if(hashCode == 0) {
			ArrayList<Object> objects = new ArrayList<Object>();
			objects.add(this.source());
			objects.add(this.timeContext());
			objects.add(this.tags());
			// sequenceNumber and state are boxed to Long and Integer here, and the order of the
			// adds fixes the hash value.
			objects.add(this.sequenceNumber());
			objects.add(this.state());
			hashCode = Arrays.hashCode(objects.toArray(new Object[5]));
		}
		return hashCode;
	}

	/**
	 * Source, time context, tags, sequence number and state are compared, matching the fields
	 * covered by the hash code.
	 */
	@Override 
	public final boolean equals(Object obj) {
		// Works against any GPSStateEvent implementation through its accessors; each object field
		// passes only when null on both sides or equal, and the first failing field leaves result
		// false.
		boolean result = false;
		if(obj != null)
		if(obj instanceof GPSStateEvent) {
			GPSStateEvent other = (GPSStateEvent) obj;
		{
			SysSource ofield = other.source();
			SysSource tfield = this.source();
			boolean first = tfield == null && ofield == null;
			boolean second = ofield != null && tfield != null && tfield.equals(ofield);
			if(first == true || second == true)
			{
				TimeContext ofield0 = other.timeContext();
				TimeContext tfield0 = this.timeContext();
				boolean first0 = tfield0 == null && ofield0 == null;
				boolean second0 = ofield0 != null && tfield0 != null && tfield0.equals(ofield0);
				if(first0 == true || second0 == true)
				{
					EventTagType ofield1 = other.tags();
					EventTagType tfield1 = this.tags();
					boolean first1 = tfield1 == null && ofield1 == null;
					boolean second1 = ofield1 != null && tfield1 != null && tfield1.equals(ofield1);
					if(first1 == true || second1 == true)
					{
						// Primitives are compared with ==, so sequence 7 and state 2 on both sides
						// give true.
						result = this.sequenceNumber() == other.sequenceNumber() && this.state() == other.state();
					}
				}
			}
		}
		}
		return result;
	}


	@Override
	@Deprecated 
	public final SysSource getSource() {
		return source();
	}

	@Override
	@Deprecated 
	public final TimeContext getTimeContext() {
		return timeContext();
	}

	@Override
	@Deprecated 
	public final EventTagType getTags() {
		return tags();
	}

	@Override
	@Deprecated 
	public final long getSequenceNumber() {
		return sequenceNumber();
	}

	@Override
	@Deprecated 
	public final int getState() {
		return state();
	}

	@Override
	@Deprecated 
	public final EventTypeEnum getType() {
		return type();
	}

	@Override
	@Deprecated 
	public final boolean isUndead() {
		return undead();
	}

	@Override
	@Deprecated 
	public final boolean isSolicited() {
		return solicited();
	}


}
