/*
 * Immutable value holding one mobile data state event: the system source, time context, tags and
 * sequence number, plus the network type and state strings. MobileDataStateEvent$Builder.build
 * passes every field straight to the constructor without checks, so any reference field may be
 * null. equals compares all six fields through the interface accessors, and hashCode hashes the
 * same six, so equal events hash alike. The hash is cached in a mutable field after first use.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class MobileDataStateEvent$MobileDataStateEventImpl implements MobileDataStateEvent {
	private final SysSource source;
	
	private final TimeContext timeContext;
	
	private final EventTagType tags;
	
	private final long sequenceNumber;
	
	private final String networkType;
	
	private final String state;
	
	/**
	 * Cache for hashCode, where 0 means not yet computed. A real hash of 0 can't be told apart
	 * from that, so such an event recomputes its hash on every call.
	 */
	private int hashCode = 0;
	
	public MobileDataStateEvent$MobileDataStateEventImpl(final SysSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final String networkType, final String state) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.networkType = networkType;
		this.state = state;
	}
	
	public final SysSource source() {
		return this.source;
	}
	
	public final TimeContext timeContext() {
		return this.timeContext;
	}
	
	public final EventTagType tags() {
		return this.tags;
	}
	
	public final long sequenceNumber() {
		return this.sequenceNumber;
	}
	
	public final String networkType() {
		return this.networkType;
	}
	
	public final String state() {
		return this.state;
	}
	
	public final EventTypeEnum type() {
		return EventTypeEnum.MOBILEDATASTATEEVENT;
	}
	
	/**
	 * Fixed to false for this event type, as is solicited below.
	 */
	public final boolean undead() {
		return false;
	}
	
	public final boolean solicited() {
		return false;
	}
	
	@Override
	public final int hashCode() {
		// Computed lazily and cached
		if (this.hashCode == 0) {
			// Arrays.hashCode starts at 1 and folds each element in as 31 * result + element hash,
			// with null counting 0; sequenceNumber is boxed to Long. With all references null and
			// sequenceNumber 0, every term is 0, giving 31^6 = 887503681.
			final List<Object> values = new ArrayList<Object>();
			values.add(this.source());
			values.add(this.timeContext());
			values.add(this.tags());
			values.add(this.sequenceNumber());
			values.add(this.networkType());
			values.add(this.state());
			this.hashCode = Arrays.hashCode(values.toArray(new Object[6]));
		}
		
		return this.hashCode;
	}
	
	// All fields take part in equality
	@Override
	public final boolean equals(final Object that) {
		// Accepts any MobileDataStateEvent, not only this class, and reads the other side through
		// its accessors. Each reference pair must be both null or both non-null, and then equal by
		// equals; the strings use the shorter ternary form of the same rule.
		boolean returnValue = false;
		if (that != null) {
			if (that instanceof MobileDataStateEvent) {
				final MobileDataStateEvent other = (MobileDataStateEvent)that;
				final SysSource thatSource = other.source();
				final SysSource thisSource = this.source();
				if ((((thisSource == null) || (thatSource != null)) && ((thisSource != null) || (thatSource == null)))) {
					if (((thisSource == null) || (thatSource == null) || thisSource.equals(thatSource))) {
						final TimeContext thatTimeContext = other.timeContext();
						final TimeContext thisTimeContext = this.timeContext();
						if ((((thisTimeContext == null) || (thatTimeContext != null)) && ((thisTimeContext != null) || (thatTimeContext == null)))) {
							if (((thisTimeContext == null) || (thatTimeContext == null) || thisTimeContext.equals(thatTimeContext))) {
								final EventTagType thatTags = other.tags();
								final EventTagType thisTags = this.tags();
								if ((((thisTags == null) || (thatTags != null)) && ((thisTags != null) || (thatTags == null)))) {
									if (((thisTags == null) || (thatTags == null) || thisTags.equals(thatTags))) {
										if (this.sequenceNumber() == other.sequenceNumber()) {
											final String thatNetworkType = other.networkType();
											final String thisNetworkType = this.networkType();
											if ((thisNetworkType == null) ? (thatNetworkType == null) : thisNetworkType.equals(thatNetworkType)) {
												final String thatState = other.state();
												final String thisState = this.state();
												if ((thisState == null) ? (thatState == null) : thisState.equals(thatState)) {
													returnValue = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return returnValue;
	}
	
	/**
	 * Deprecated get-prefixed aliases; each one only delegates to the matching accessor.
	 */
	@Deprecated
	public final SysSource getSource() {
		return this.source();
	}
	
	@Deprecated
	public final TimeContext getTimeContext() {
		return this.timeContext();
	}
	
	@Deprecated
	public final EventTagType getTags() {
		return this.tags();
	}
	
	@Deprecated
	public final long getSequenceNumber() {
		return this.sequenceNumber();
	}
	
	@Deprecated
	public final String getNetworkType() {
		return this.networkType();
	}
	
	@Deprecated
	public final String getState() {
		return this.state();
	}
	
	@Deprecated
	public final EventTypeEnum getType() {
		return this.type();
	}
	
	@Deprecated
	public final boolean isUndead() {
		return this.undead();
	}
	
	@Deprecated
	public final boolean isSolicited() {
		return this.solicited();
	}
}
