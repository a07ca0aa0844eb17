/*
 * Holds one first-widget-click event as four final fields: source, time context, tags and sequence
 * number, set once by the constructor that the builder's build() calls. Accessors return the
 * fields directly, the deprecated get and is forms delegate to them, and type(), undead() and
 * solicited() return constants. hashCode() and equals() cover the same four fields, so equal
 * events hash alike. Equality accepts any FirstWidgetClickEvent and compares through its
 * accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class FirstWidgetClickEvent$FirstWidgetClickEventImpl implements FirstWidgetClickEvent {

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
	public final EventTypeEnum type() {
		// Fixed for the class: every instance reports FIRSTWIDGETCLICKEVENT.
		return EventTypeEnum.FIRSTWIDGETCLICKEVENT;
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
		// Computed lazily and cached, with 0 meaning not yet computed; a real hash of 0 is
		// recomputed on every call.
		int h = hashCode;
		if (h == 0) {
			ArrayList<Object> tuple = new ArrayList<Object>();
			tuple.add(source());
			tuple.add(timeContext());
			tuple.add(tags());
			tuple.add(sequenceNumber());
			// Arrays.hashCode starts at 1 and folds each element as 31*h plus its hash; with three
			// null fields and sequence number 0 it gives 31, 961, 29791 and finally 923521.
			h = Arrays.hashCode(tuple.toArray(new Object[4]));
			hashCode = h;
		}
		return h;
	}

	@Override
	public final boolean equals(Object that) {
		// Any FirstWidgetClickEvent implementation may compare equal, not only this class.
		if ((that == null) || !(that instanceof FirstWidgetClickEvent))
			return false;
		// Source, time context, tags and sequence number are compared; two nulls count as equal.
		FirstWidgetClickEvent thatImpl = (FirstWidgetClickEvent)that;
		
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

		// A primitive long, so it is compared directly with no null handling.
		if (sequenceNumber() != thatImpl.sequenceNumber())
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
	 * No validation: each argument is stored as given, nulls included.
	 */
	public FirstWidgetClickEvent$FirstWidgetClickEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.sequenceNumber = sequenceNumber;
	}

	private final ApplicationSource source;
	private final TimeContext timeContext;
	private final EventTagType tags;
	private final long sequenceNumber;
	/**
	 * Filled in lazily by hashCode(), so it is not final; 0 marks it as not yet computed.
	 */
	private int hashCode = 0;
}
