/*
 * Immutable holder for one SerpInstantEvent: the builder passes all five fields to the
 * constructor, and the accessors return them unchanged. The type is fixed to SERPINSTANTEVENT, and
 * undead and solicited both return false. Equality and hashing cover the same five fields, so two
 * instances built from equal inputs compare equal and share a hash code. The deprecated
 * get-prefixed methods forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SerpInstantEvent$SerpInstantEventImpl implements SerpInstantEvent {

	private final ApplicationSource source;

	private final TimeContext timeContext;

	private final EventTagType tags;

	private final long sequenceNumber;

	private final SerpInstantActionType action;

	/**
	 * Filled lazily by hashCode; 0 marks it as not yet computed.
	 */
	private int hashCode = 0;

	public SerpInstantEvent$SerpInstantEventImpl (ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, SerpInstantActionType action) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
		this.action = action;
	}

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
	public final SerpInstantActionType action() {
		return action;
	}

	@Override
	public final EventTypeEnum type() {
		return EventTypeEnum.SERPINSTANTEVENT;
	}

	@Override
	public final boolean undead(){
		return false;
	}

	@Override
	public final boolean solicited(){
		return false;
	}

	@Override
	public final int hashCode() {
		if (hashCode == 0) {
			// The fields are listed in a fixed order, and Arrays.hashCode folds them as h = 31*h +
			// element hash, starting from 1, with null counting as 0. sequenceNumber is boxed to
			// Long, so a value of 5 contributes 5. Example: all reference fields null and
			// sequenceNumber 0 gives 31^5 = 28629151.
			final List<Object> hc = new ArrayList<Object>();
			hc.add(source());
			hc.add(timeContext());
			hc.add(tags());
			hc.add(sequenceNumber());
			hc.add(action());
			hashCode = Arrays.hashCode(hc.toArray());
		}
		return hashCode;
	}

	@Override
	public final boolean equals(Object object) {
		boolean eq = false;
		// Any object implementing SerpInstantEvent can be equal, not only this class, because the
		// other side's fields are read through its accessors.
		if ((object == null) || !(object instanceof SerpInstantEvent) )
			return eq;
		SerpInstantEvent serpinstantevent = (SerpInstantEvent) object;
		{
			final ApplicationSource left = serpinstantevent.source();
			final ApplicationSource right = source();
			// Rule for each field: both null is a match, exactly one null fails, and otherwise
			// this side's equals decides. The first mismatch returns false at once.
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final TimeContext left = serpinstantevent.timeContext();
			final TimeContext right = timeContext();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final EventTagType left = serpinstantevent.tags();
			final EventTagType right = tags();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			// The primitive sequenceNumber is checked before action; for example, 3 against 4
			// returns false without looking at action.
			if (serpinstantevent.sequenceNumber() != sequenceNumber())
				return false;
			final SerpInstantActionType left = serpinstantevent.action();
			final SerpInstantActionType right = action();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		return eq;
	}

	/**
	 * The deprecated getters keep the old names working; each one forwards to its plain accessor.
	 */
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
	public final SerpInstantActionType getAction() {
		return action();
	}

	@Deprecated
	@Override
	public final EventTypeEnum getType() {
		return type();
	}

	@Deprecated
	@Override
	public final boolean isUndead(){
		return undead();
	}

	@Deprecated
	@Override
	public final boolean isSolicited(){
		return solicited();
	}
}
