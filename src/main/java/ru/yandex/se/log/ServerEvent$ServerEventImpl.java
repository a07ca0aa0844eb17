/*
 * Immutable holder for one ServerEvent: the constructor takes all five fields and the accessors
 * return them as given. The type is fixed to SERVEREVENT, and undead and solicited both return
 * false. hashCode and equals use exactly the same five fields in the same order. The deprecated
 * get-prefixed methods only forward to the accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ServerEvent$ServerEventImpl implements ServerEvent {

	private final ServerSource source;

	private final TimeContext timeContext;

	private final EventTagType tags;

	private final RequestId requestId;

	private final UserId userId;

	/**
	 * Cached result of hashCode; 0 means it has not been computed yet.
	 */
	private int hashCode = 0;

	public ServerEvent$ServerEventImpl (ServerSource source, TimeContext timeContext, EventTagType tags, RequestId requestId, UserId userId) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.requestId = requestId;
		this.userId = userId;
	}

	@Override
	public final ServerSource source() {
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
	public final RequestId requestId() {
		return requestId;
	}

	@Override
	public final UserId userId() {
		return userId;
	}

	@Override
	public final EventTypeEnum type() {
		return EventTypeEnum.SERVEREVENT;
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
			// The fields are folded by Arrays.hashCode as h = 31*h + element hash, starting at 1,
			// with null as 0. If only source is non-null, with hash s, the result is 31^5 + s*31^4
			// = 28629151 + 923521*s.
			final List<Object> hc = new ArrayList<Object>();
			hc.add(source());
			hc.add(timeContext());
			hc.add(tags());
			hc.add(requestId());
			hc.add(userId());
			hashCode = Arrays.hashCode(hc.toArray());
		}
		return hashCode;
	}

	@Override
	public final boolean equals(Object object) {
		boolean eq = false;
		// Any ServerEvent qualifies, including a ServerGeoEvent. Only the five fields declared
		// here are compared, so any extra fields on the other object are ignored from this side.
		if ((object == null) || !(object instanceof ServerEvent) )
			return eq;
		ServerEvent serverevent = (ServerEvent) object;
		{
			final ServerSource left = serverevent.source();
			final ServerSource right = source();
			// Both null counts as equal, one null as unequal, and otherwise this side's equals
			// decides. Every block returns false on the first mismatch, so reaching the end means
			// all five matched.
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final TimeContext left = serverevent.timeContext();
			final TimeContext right = timeContext();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final EventTagType left = serverevent.tags();
			final EventTagType right = tags();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final RequestId left = serverevent.requestId();
			final RequestId right = requestId();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final UserId left = serverevent.userId();
			final UserId right = userId();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		return eq;
	}

	/**
	 * The deprecated getters are kept for old callers and delegate to the current accessors.
	 */
	@Deprecated
	@Override
	public final ServerSource getSource() {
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
	public final RequestId getRequestId() {
		return requestId();
	}

	@Deprecated
	@Override
	public final UserId getUserId() {
		return userId();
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
