/*
 * Holds one FAB visibility event as six final fields, set once by the constructor that
 * FabVisibilityEvent$Builder.build() calls. Accessors return the fields as stored, the deprecated
 * get and is forms delegate to them, and type(), undead() and solicited() return fixed values.
 * hashCode() and equals() cover the same six fields, so equal events hash alike. Equality accepts
 * any FabVisibilityEvent and reads the other side only through its accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class FabVisibilityEvent$FabVisibilityEventImpl implements FabVisibilityEvent {

	@Override
	public final ApplicationSource source() {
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
	public final ScopeType scope() {
		return scope;
	}

	@Override
	public final boolean visible() {
		return visible;
	}

	@Override
	public final EventTypeEnum type() {
		// Fixed for the class: every instance reports FABVISIBILITYEVENT.
		return EventTypeEnum.FABVISIBILITYEVENT;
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
		// The hash is computed lazily and cached, with 0 meaning not yet computed; an event whose
		// real hash is 0 recomputes it on each call.
		int h = hashCode;
		if (h == 0) {
			ArrayList<Object> tuple = new ArrayList<Object>();
			tuple.add(source());
			tuple.add(timeContext());
			tuple.add(tags());
			// Boxed to Long, whose hash folds the high and low 32 bits together.
			tuple.add(sequenceNumber());
			tuple.add(scope());
			// Boxed to Boolean, which hashes to 1231 for true and 1237 for false, so two events
			// that differ only in visibility get different hashes.
			tuple.add(visible());
			// Arrays.hashCode folds the six values in insertion order as 31*h plus each element's
			// hash, starting from 1, with null counting as 0.
			h = Arrays.hashCode(tuple.toArray(new Object[6]));
			hashCode = h;
		}
		return h;
	}

	@Override
	public final boolean equals(Object that) {
		// Any FabVisibilityEvent implementation may compare equal, not only this class.
		if ((that == null) || !(that instanceof FabVisibilityEvent))
			return false;
		// Source, time context, tags, sequence number, scope and visibility are compared; matching nulls count as equal.
		FabVisibilityEvent thatImpl = (FabVisibilityEvent)that;
		
		ApplicationSource _lSource = source();
		ApplicationSource _rSource = thatImpl.source();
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

		// Scope is checked here before the sequence number and visible flag, although hashCode()
		// adds it after them; the order only decides which mismatch returns first, not the result.
		ScopeType _lScope = scope();
		ScopeType _rScope = thatImpl.scope();
		if (((_lScope == null) && (_rScope != null))
			|| ((_lScope != null) && (_rScope == null))
			|| ((_lScope != null) && (_rScope != null) && !_lScope.equals(_rScope)))
			return false;

		if (sequenceNumber() != thatImpl.sequenceNumber())
			return false;

		// Both values are primitive booleans, compared directly.
		if (visible() != thatImpl.visible())
			return false;

		return true;
	}

	@Deprecated
	@Override
	public final ApplicationSource getSource() {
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
	public final ScopeType getScope() {
		return scope();
	}

	@Deprecated
	@Override
	public final boolean getVisible() {
		return visible();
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
	 * No validation: each argument, including a null source, scope or tags, is stored as given.
	 */
	public FabVisibilityEvent$FabVisibilityEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope, boolean visible) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.scope = scope;
		this.visible = visible;
	}

	private final ApplicationSource source;
	private final TimeContext timeContext;
	private final EventTagType tags;
	private final long sequenceNumber;
	private final ScopeType scope;
	private final boolean visible;
	/**
	 * Filled in lazily by hashCode(), so it cannot be final; 0 marks it as not yet computed.
	 */
	private int hashCode = 0;
}
