/*
 * Holds one FAB click event as five final fields, set once by the constructor that
 * FabClickEvent$Builder.build() calls. Accessors return the fields directly, the deprecated
 * get-prefixed forms delegate to them, and type(), undead() and solicited() return fixed values.
 * equals() and hashCode() use the same five fields, so equal events hash alike. Equality accepts
 * any FabClickEvent implementation and compares through its accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class FabClickEvent$FabClickEventImpl implements FabClickEvent {

	@Override
	public final UiSource source() {
		return source;
	}

	@Override
	public final TimeContext timeContext() {
		return timeContext;
	}

	@Override
	public final EventTagType tags() {
		return tags;
	}

	@Override
	public final long sequenceNumber() {
		return sequenceNumber;
	}

	@Override
	public final String from() {
		return from;
	}

	@Override
	public final EventTypeEnum type() {
		// Fixed for the class: every instance reports FABCLICKEVENT whatever its fields hold.
		return EventTypeEnum.FABCLICKEVENT;
	}

	@Override
	public final boolean undead() {
		return false;
	}

	@Override
	public final boolean solicited() {
		return false;
	}

	@Override
	public final int hashCode() {
		// The hash is computed lazily and cached in the hashCode field, with 0 meaning not yet
		// computed; an event whose real hash is 0 recomputes it on every call.
		int h = hashCode;
		if (h == 0) {
			ArrayList<Object> tuple = new ArrayList<Object>();
			tuple.add(source());
			tuple.add(timeContext());
			tuple.add(tags());
			// The long is boxed to Long, whose hash folds its high and low halves together, so 5
			// hashes to 5.
			tuple.add(sequenceNumber());
			tuple.add(from());
			// Arrays.hashCode starts at 1 and folds each element as 31*h plus its hash, with null
			// counting as 0, so changing the order of the adds changes every hash.
			h = Arrays.hashCode(tuple.toArray(new Object[5]));
			hashCode = h;
		}
		return h;
	}

	@Override
	public final boolean equals(Object that) {
		// Because any FabClickEvent is accepted, not only this class, another implementation
		// compares equal when its accessors return matching values.
		if ((that == null) || !(that instanceof FabClickEvent))
			return false;
		// All five fields are compared below; two nulls count as equal.
		FabClickEvent thatImpl = (FabClickEvent)that;
		
		UiSource _lSource = source();
		UiSource _rSource = thatImpl.source();
		if (((_lSource == null) && (_rSource != null))
			|| ((_lSource != null) && (_rSource == null))
			|| ((_lSource != null) && (_rSource != null) && !_lSource.equals(_rSource)))
			return false;

		TimeContext _lTimeContext = timeContext();
		TimeContext _rTimeContext = thatImpl.timeContext();
		if (((_lTimeContext == null) && (_rTimeContext != null))
			|| ((_lTimeContext != null) && (_rTimeContext == null))
			|| ((_lTimeContext != null) && (_rTimeContext != null) && !_lTimeContext.equals(_rTimeContext)))
			return false;

		EventTagType _lTags = tags();
		EventTagType _rTags = thatImpl.tags();
		if (((_lTags == null) && (_rTags != null))
			|| ((_lTags != null) && (_rTags == null))
			|| ((_lTags != null) && (_rTags != null) && !_lTags.equals(_rTags)))
			return false;

		// A primitive long, so it is compared directly with no null handling.
		if (sequenceNumber() != thatImpl.sequenceNumber())
			return false;

		String _lFrom = from();
		String _rFrom = thatImpl.from();
		if (((_lFrom == null) && (_rFrom != null))
			|| ((_lFrom != null) && (_rFrom == null))
			|| ((_lFrom != null) && (_rFrom != null) && !_lFrom.equals(_rFrom)))
			return false;

		return true;
	}

	@Deprecated
	@Override
	public final UiSource getSource() {
		return source();
	}

	@Deprecated
	@Override
	public final TimeContext getTimeContext() {
		return timeContext();
	}

	@Deprecated
	@Override
	public final EventTagType getTags() {
		return tags();
	}

	@Deprecated
	@Override
	public final long getSequenceNumber() {
		return sequenceNumber();
	}

	@Deprecated
	@Override
	public final String getFrom() {
		return from();
	}

	@Deprecated
	@Override
	public final EventTypeEnum getType() {
		return type();
	}

	@Deprecated
	@Override
	public final boolean isUndead() {
		return undead();
	}

	@Deprecated
	@Override
	public final boolean isSolicited() {
		return solicited();
	}

	/**
	 * No validation: each argument, including null, is stored as given.
	 */
	public FabClickEvent$FabClickEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String from) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.from = from;
	}

	private final UiSource source;
	private final TimeContext timeContext;
	private final EventTagType tags;
	private final long sequenceNumber;
	private final String from;
	/**
	 * Not final because hashCode() fills it in on first use; 0 marks it as not yet computed.
	 */
	private int hashCode = 0;
}
