/*
 * Stores one session event in final fields set by the constructor, which
 * MordaSessionEvent$Builder.build calls. Accessors return these fields, and the deprecated get-
 * and is-prefixed methods forward to the accessors. hashCode lazily combines all eight fields and
 * caches the result, and equals checks the same eight fields against any MordaSessionEvent through
 * its interface methods. type, undead and solicited return constants.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MordaSessionEvent$MordaSessionEventImpl
	implements MordaSessionEvent
{
	/**
	 * Zero means not yet computed; an event whose real hash is 0 recomputes it on each call.
	 */
	private int hashCode;
	private final ApplicationSource source;
	private final TimeContext timeContext;
	private final EventTagType tags;
	private final long sequenceNumber;
	private final long startTimestamp;
	private final long endTimestamp;
	private final long sessionTime;
	private final String shownCards;
	/**
	 * No validation happens here: nulls, negative values and an end timestamp before the start are
	 * all stored as given.
	 */
	public MordaSessionEvent$MordaSessionEventImpl(
			final ApplicationSource source,
			final TimeContext timeContext,
			final EventTagType tags,
			final long sequenceNumber,
			final long startTimestamp,
			final long endTimestamp,
			final long sessionTime,
			final String shownCards
	)
	{
		this.hashCode = 0;
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.startTimestamp = startTimestamp;
		this.endTimestamp = endTimestamp;
		this.sessionTime = sessionTime;
		this.shownCards = shownCards;
	}@Override
	public final ApplicationSource source() { return source; }
	@Override
	public final TimeContext timeContext() { return timeContext; }
	@Override
	public final EventTagType tags() { return tags; }
	@Override
	public final long sequenceNumber() { return sequenceNumber; }
	@Override
	public final long startTimestamp() { return startTimestamp; }
	@Override
	public final long endTimestamp() { return endTimestamp; }
	@Override
	public final long sessionTime() { return sessionTime; }
	@Override
	public final String shownCards() { return shownCards; }
	/**
	 * Fixed session event type, independent of the field values; undead and solicited below are
	 * likewise always false.
	 */
	@Override
	public final EventTypeEnum type() { return EventTypeEnum.MORDASESSIONEVENT; }
	@Override
	public final boolean undead() { return false; }
	@Override
	public final boolean solicited() { return false; }
	@Override
	public final int hashCode()
	{
		if(hashCode==0) {
			final List<Object> hashCodes=new ArrayList<Object>();
			// Fields are added in a fixed order with the longs boxed, and Arrays.hashCode computes
			// 31 * hash + element hash from a start of 1, counting null as 0. For example, if all
			// eight fields are null or 0, each step only multiplies by 31, giving 31 to the eighth
			// power, which wraps in int arithmetic to -1807454463.
			hashCodes.add(source());
			hashCodes.add(timeContext());
			hashCodes.add(tags());
			hashCodes.add(sequenceNumber());
			hashCodes.add(startTimestamp());
			hashCodes.add(endTimestamp());
			hashCodes.add(sessionTime());
			hashCodes.add(shownCards());
			// The array length equals the eight entries; keep it in step with the list, or extra
			// trailing nulls get hashed in.
			hashCode=Arrays.hashCode(hashCodes.toArray(new Object[8]));
		}
		return hashCode;
	}
	@Override
	public final boolean equals(Object other)
	{
		// Null fails the instanceof test as well; matching on the interface lets any
		// MordaSessionEvent implementation with equal fields compare equal.
		if(other==null||!(other instanceof MordaSessionEvent)) {
			return false;
		}
		final MordaSessionEvent other2=(MordaSessionEvent)other;
		// Every field that feeds hashCode is compared, with null-safe checks for the object
		// fields.
		final ApplicationSource object0=other2.source();
		final ApplicationSource object1=source();
		// Two nulls are equal, one null is not, and otherwise the field's equals decides; the same
		// pattern repeats for timeContext, tags and shownCards.
		if((object1==null&&object0!=null)||(object1!=null&&object0==null)) {
			return false;
		}
		else if(object1!=null&&object0!=null&&!object1.equals(object0)) {
			return false;
		}
		final TimeContext object2=other2.timeContext();
		final TimeContext object3=timeContext();
		if((object3==null&&object2!=null)||(object3!=null&&object2==null)) {
			return false;
		}
		else if(object3!=null&&object2!=null&&!object3.equals(object2)) {
			return false;
		}
		final EventTagType object4=other2.tags();
		final EventTagType object5=tags();
		if((object5==null&&object4!=null)||(object5!=null&&object4==null)) {
			return false;
		}
		else if(object5!=null&&object4!=null&&!object5.equals(object4)) {
			return false;
		}
		// The four longs are compared by value in one condition, and any difference ends the
		// method with false.
		if(other2.sequenceNumber()!=sequenceNumber()
			||other2.startTimestamp()!=startTimestamp()
			||other2.endTimestamp()!=endTimestamp()
			||other2.sessionTime()!=sessionTime()) {
			return false;
		}
		final String object6=other2.shownCards();
		final String object7=shownCards();
		if((object7==null&&object6!=null)||(object7!=null&&object6==null)) {
			return false;
		}
		else if(object7!=null&&object6!=null&&!object7.equals(object6)) {
			return false;
		}
		return true;
	}
	@Override @Deprecated
	public final ApplicationSource getSource() { return source(); }
	@Override @Deprecated
	public final TimeContext getTimeContext() { return timeContext(); }
	@Override @Deprecated
	public final EventTagType getTags() { return tags(); }
	@Override @Deprecated
	public final long getSequenceNumber() { return sequenceNumber(); }
	@Override @Deprecated
	public final long getStartTimestamp() { return startTimestamp(); }
	@Override @Deprecated
	public final long getEndTimestamp() { return endTimestamp(); }
	@Override @Deprecated
	public final long getSessionTime() { return sessionTime(); }
	@Override @Deprecated
	public final String getShownCards() { return shownCards(); }
	@Override @Deprecated
	public final EventTypeEnum getType() { return type(); }
	@Override @Deprecated
	public final boolean isUndead() { return undead(); }
	@Override @Deprecated
	public final boolean isSolicited() { return solicited(); }
}
