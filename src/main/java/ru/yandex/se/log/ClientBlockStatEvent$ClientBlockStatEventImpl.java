/*
 * Holds one ClientBlockStatEvent: six final fields set by the constructor and returned by plain
 * accessors, plus deprecated get/is twins that delegate to them. type() always returns
 * CLIENTBLOCKSTATEVENT and solicited() returns true. The hash is computed lazily from all six
 * fields and cached. equals checks the same fields against any ClientBlockStatEvent, so two
 * implementations with equal data are equal.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ClientBlockStatEvent$ClientBlockStatEventImpl implements ClientBlockStatEvent {
	private final EventTagType tags;
	private final String elementId;
	private final TimeContext timeContext;
	private final ApplicationSource source;
	private final RequestId requestId;
	private final long sequenceNumber;
	/**
	 * Lazily filled cache for hashCode(), where 0 stands for not computed.
	 */
	private int hashCode = 0;
	
	public ClientBlockStatEvent$ClientBlockStatEventImpl(
						ApplicationSource source
					, TimeContext timeContext
					, EventTagType tags
					, long sequenceNumber
					, RequestId requestId
					, String elementId) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.requestId = requestId;
		this.elementId = elementId;		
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
	
	final public RequestId requestId() {
		return this.requestId;
	}
	final public String elementId() {
		return this.elementId;
	}
	
	

	final public EventTypeEnum type() {
		return EventTypeEnum.CLIENTBLOCKSTATEVENT;
	}

	final public boolean undead() {
		return false;
	}
	
	final public boolean solicited() {
		// This event answers true, while the ClientEvent and CleanApplicationStarted
		// implementations answer false.
		return true;
	}

	/**
	 * Hashes all six fields, including sequenceNumber and elementId, which equals also
	 * compares.
	 */
	final public int hashCode() {
		if (this.hashCode == 0) {
			List<Object> hashedFields = new ArrayList<Object>();
			hashedFields.add(source());
			hashedFields.add(timeContext());
			hashedFields.add(tags());
			// sequenceNumber is boxed to a Long. Long's hash folds the high and low 32 bits
			// together with XOR, so a value of 5 hashes to 5.
			hashedFields.add(sequenceNumber());
			hashedFields.add(requestId());
			hashedFields.add(elementId());
			// Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds that
			// element's hash, treating null as 0. Field order therefore matters, and reordering
			// the adds changes the hash values.
			this.hashCode = Arrays.hashCode(hashedFields.toArray(new Object[hashedFields.size()]));
		}
		return this.hashCode;
	}
	
	/**
	 * Compares source, timeContext, tags, requestId, sequenceNumber and elementId.
	 */
	final public boolean equals(Object obj) {
		// Any ClientBlockStatEvent is accepted, so the other object's data is read through the
		// interface accessors and not through private fields.
		if (obj == null || !(obj instanceof ClientBlockStatEvent)) {
			return false;
		}
		ClientBlockStatEvent event = (ClientBlockStatEvent)obj;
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
		RequestId eventRequestId = event.requestId();
		RequestId currentRequestId =  requestId();
		if ((currentRequestId != null && eventRequestId == null)
			|| (currentRequestId == null && eventRequestId != null)
			|| (currentRequestId != null && eventRequestId != null && !currentRequestId.equals(eventRequestId))) {
			return false;
		}
		// sequenceNumber is a primitive, so it is compared directly, between the reference checks.
		if (sequenceNumber() != event.sequenceNumber()) {
			return false;
		}
		// elementId is compared with String.equals, so matching is case-sensitive and a null only
		// matches a null.
		String eventElementId = event.elementId();
		String currentElementId =  elementId();
		if ((currentElementId != null && eventElementId == null)
			|| (currentElementId == null && eventElementId != null)
			|| (currentElementId != null && eventElementId != null && !currentElementId.equals(eventElementId))) {
			return false;
		}
		return true;
	}

	/**
	 * The deprecated getters only forward to the accessors, so both forms always return the same
	 * values.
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
	final public RequestId getRequestId() {
		return requestId();
	}
	@Deprecated
	final public String getElementId() {
		return elementId();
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
