/*
 * Immutable holder for one ServerGeoEvent: the five server event fields plus a location and its
 * ServerGeoSource. All seven are passed to the constructor and returned unchanged by the
 * accessors. The type is fixed to SERVERGEOEVENT, and undead and solicited are false. hashCode and
 * equals walk the same seven fields in declaration order, so equal inputs give equal hashes. The
 * deprecated get-prefixed methods forward to the accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ServerGeoEvent$ServerGeoEventImpl implements ServerGeoEvent {

	private final ServerSource source;

	private final TimeContext timeContext;

	private final EventTagType tags;

	private final RequestId requestId;

	private final UserId userId;

	private final Location location;

	private final ServerGeoSource locationSource;

	/**
	 * Lazily computed hash; 0 stands for not yet computed.
	 */
	private int hashCode = 0;

	public ServerGeoEvent$ServerGeoEventImpl (ServerSource source, TimeContext timeContext, EventTagType tags, RequestId requestId, UserId userId, Location location, ServerGeoSource locationSource) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.requestId = requestId;
		this.userId = userId;
		this.location = location;
		this.locationSource = locationSource;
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
	public final Location location() {
		return location;
	}

	@Override
	public final ServerGeoSource locationSource() {
		return locationSource;
	}

	@Override
	public final EventTypeEnum type() {
		return EventTypeEnum.SERVERGEOEVENT;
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
			// Arrays.hashCode folds the seven fields as h = 31*h + element hash, starting at 1,
			// with null as 0, in int arithmetic that wraps on overflow. Example: all fields null
			// gives 31^7 = 27512614111, which wraps to 27512614111 - 6*2^32 = 1742810335.
			final List<Object> hc = new ArrayList<Object>();
			hc.add(source());
			hc.add(timeContext());
			hc.add(tags());
			hc.add(requestId());
			hc.add(userId());
			hc.add(location());
			hc.add(locationSource());
			hashCode = Arrays.hashCode(hc.toArray());
		}
		return hashCode;
	}

	@Override
	public final boolean equals(Object object) {
		boolean eq = false;
		// Only a ServerGeoEvent can be equal here; a plain ServerEvent with matching shared fields
		// returns false.
		if ((object == null) || !(object instanceof ServerGeoEvent) )
			return eq;
		ServerGeoEvent servergeoevent = (ServerGeoEvent) object;
		{
			final ServerSource left = servergeoevent.source();
			final ServerSource right = source();
			// Null rule for each field: both null matches, exactly one null fails, and otherwise
			// this side's equals decides. The first mismatch ends the comparison with false.
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final TimeContext left = servergeoevent.timeContext();
			final TimeContext right = timeContext();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final EventTagType left = servergeoevent.tags();
			final EventTagType right = tags();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final RequestId left = servergeoevent.requestId();
			final RequestId right = requestId();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			final UserId left = servergeoevent.userId();
			final UserId right = userId();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			// Location equality is left to Location.equals on this object's value.
			final Location left = servergeoevent.location();
			final Location right = location();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		{
			// ServerGeoSource is an enum, so equals on it compares constants by identity.
			final ServerGeoSource left = servergeoevent.locationSource();
			final ServerGeoSource right = locationSource();
			if (!(((right == null) && (left != null)) || ((right != null) && (left == null)) || ((right != null) && (left != null) && !right.equals(left))))
				eq = true;
			else
				return false;
		}
		return eq;
	}

	/**
	 * The deprecated getters keep the old names available and delegate to the current accessors.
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
	public final Location getLocation() {
		return location();
	}

	@Deprecated
	@Override
	public final ServerGeoSource getLocationSource() {
		return locationSource();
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
