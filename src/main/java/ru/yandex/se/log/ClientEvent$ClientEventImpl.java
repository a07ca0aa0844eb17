/*
 * Holds one ClientEvent as four final fields filled by the constructor. The accessors and their
 * deprecated get/is forms return either the fields or fixed values: type CLIENTEVENT, not undead
 * and not solicited. hashCode and equals use the same four fields.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClientEvent$ClientEventImpl implements ClientEvent {
	private final EventTagType tags;
	private final ClientSource source;
	private final TimeContext timeContext;
	private final long sequenceNumber;
	/**
	 * Cache for hashCode(). It stays 0 until first use, and a true hash of 0 is simply computed
	 * again each time.
	 */
	private int hashCode = 0;
	
	public ClientEvent$ClientEventImpl(
						ClientSource source
					, TimeContext timeContext
					, EventTagType tags
					, long sequenceNumber) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;		
	}
	
	final public ClientSource source() {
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
		return EventTypeEnum.CLIENTEVENT;
	}

	final public boolean undead() {
		return false;
	}
	
	final public boolean solicited() {
		return false;
	}

	/**
	 * sequenceNumber is part of the hash, and equals compares it too, so equal events hash
	 * alike.
	 */
	final public int hashCode() {
		if (this.hashCode == 0) {
			List<Object> hashedFields = new ArrayList<Object>();
			hashedFields.add(source());
			hashedFields.add(timeContext());
			hashedFields.add(tags());
			hashedFields.add(sequenceNumber());
			// The cached value stays valid while the hashes of source, timeContext and tags do not
			// change. For example, with source, timeContext and tags all null and sequenceNumber
			// 1, the result is (((1*31+0)*31+0)*31+0)*31+1 = 923522.
			this.hashCode = Arrays.hashCode(hashedFields.toArray(new Object[hashedFields.size()]));
		}
		return this.hashCode;
	}
	
	/**
	 * Equal to any ClientEvent whose source, timeContext and tags match, with nulls matching only
	 * nulls, and whose sequenceNumber matches.
	 */
	final public boolean equals(Object obj) {
		// Rejects null and any object outside the ClientEvent interface, while other ClientEvent
		// implementations can still be equal.
		if (obj == null || !(obj instanceof ClientEvent)) {
			return false;
		}
		ClientEvent event = (ClientEvent)obj;
		ClientSource eventSource = event.source();
		ClientSource currentSource =  source();
		// The fields are checked in the order source, timeContext, tags, and the first mismatch
		// returns false without looking at the rest.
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
	 * The deprecated get/is forms only forward to the accessors.
	 */
	@Deprecated
	final public ClientSource getSource() {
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
