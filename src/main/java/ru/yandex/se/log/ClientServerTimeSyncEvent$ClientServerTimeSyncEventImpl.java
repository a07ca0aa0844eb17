/*
 * Holds one ClientServerTimeSyncEvent with two time contexts, the usual one and serverTimeContext,
 * alongside source, tags and sequenceNumber. All five fields are final and set once by the
 * constructor. Accessors return them, and the deprecated get/is methods delegate to the accessors.
 * type() is fixed to CLIENTSERVERTIMESYNCEVENT, undead() to true and solicited() to false. Hashing
 * and equality both use all five fields.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClientServerTimeSyncEvent$ClientServerTimeSyncEventImpl implements ClientServerTimeSyncEvent {
	private final ApplicationSource source;
	private final EventTagType tags;
	private final TimeContext timeContext;
	private final TimeContext serverTimeContext;
	private final long sequenceNumber;
	/**
	 * Lazy hash cache, where 0 means not computed yet.
	 */
	private int hashCode = 0;
	
	public ClientServerTimeSyncEvent$ClientServerTimeSyncEventImpl(
						ApplicationSource source
					, TimeContext timeContext
					, EventTagType tags
					, long sequenceNumber
					, TimeContext serverTimeContext) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.serverTimeContext = serverTimeContext;		
	}
	
	final public ApplicationSource source() {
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
	
	final public TimeContext serverTimeContext() {
		return this.serverTimeContext;
	}
	

	final public EventTypeEnum type() {
		return EventTypeEnum.CLIENTSERVERTIMESYNCEVENT;
	}

	final public boolean undead() {
		// This event type answers true here, while the other event implementations shown answer
		// false.
		return true;
	}
	
	final public boolean solicited() {
		return false;
	}

	/**
	 * sequenceNumber is hashed and compared in equals, so equal events hash alike.
	 */
	final public int hashCode() {
		// The hash is computed only while the cache holds 0, and later calls return the stored
		// value.
		if (this.hashCode == 0) {
			List<Object> hashedFields = new ArrayList<Object>();
			hashedFields.add(source());
			hashedFields.add(timeContext());
			hashedFields.add(tags());
			hashedFields.add(sequenceNumber());
			hashedFields.add(serverTimeContext());
			// Arrays.hashCode weights each element by its position, so timeContext and
			// serverTimeContext count differently even though both are TimeContext objects.
			this.hashCode = Arrays.hashCode(hashedFields.toArray(new Object[hashedFields.size()]));
		}
		return this.hashCode;
	}
	
	/**
	 * Compares source, timeContext, tags and serverTimeContext, with nulls equal only to nulls,
	 * and sequenceNumber.
	 */
	final public boolean equals(Object obj) {
		// Accepts any ClientServerTimeSyncEvent implementation and reads its values through the
		// interface.
		if (obj == null || !(obj instanceof ClientServerTimeSyncEvent)) {
			return false;
		}
		ClientServerTimeSyncEvent event = (ClientServerTimeSyncEvent)obj;
		ApplicationSource eventSource = event.source();
		ApplicationSource currentSource =  source();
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
		// serverTimeContext is compared separately from timeContext, so an event whose two
		// contexts are swapped is not equal unless those two contexts are themselves equal.
		TimeContext eventServerTimeContext = event.serverTimeContext();
		TimeContext currentServerTimeContext =  serverTimeContext();
		if ((currentServerTimeContext != null && eventServerTimeContext == null)
			|| (currentServerTimeContext == null && eventServerTimeContext != null)
			|| (currentServerTimeContext != null && eventServerTimeContext != null && !currentServerTimeContext.equals(eventServerTimeContext))) {
			return false;
		}
		// sequenceNumber is compared last, after all the reference fields have matched.
		return sequenceNumber() == event.sequenceNumber();
	}

	/**
	 * The deprecated getters below only forward to the accessors.
	 */
	@Deprecated
	final public ApplicationSource getSource() {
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
	final public TimeContext getServerTimeContext() {
		return serverTimeContext();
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
