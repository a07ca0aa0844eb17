/*
 * Holds one server user-birth event in final fields that the constructor sets once, exposed
 * through plain accessors and through deprecated get-prefixed aliases that forward to them. The
 * event type is fixed to SERVERUSERBIRTH, and the undead and solicited flags are always false.
 * equals and hashCode cover the same seven fields, and the hash is computed on first use and
 * cached in a mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Сообщение о появлении нового пользователя или о выполнении каких-либо
 * команд/действий с таким пользователем.
 *          В случае появления нового пользователя - описывает каким образом
 *          он был получен
 */
public final class ServerUserBirth$ServerUserBirthImpl implements ServerUserBirth {

	/**
	 * Zero means the hash is not yet computed; if the seven fields really hash to 0, hashCode
	 * recomputes it on every call and gets the same result.
	 */
	private int hashCode = 0;

	private final ServerSource source;

	private final TimeContext timeContext;

	private final EventTagType tags;

	private final RequestId requestId;

	private final UserId userId;

	private final ServerUserBirthReason reason;

	private final String errorMessage;

	/**
	 * No argument is checked; any of them may be null, and the matching accessor then returns
	 * null.
	 */
	public ServerUserBirth$ServerUserBirthImpl(ServerSource source, TimeContext timeContext, EventTagType tags, RequestId requestId, UserId userId, ServerUserBirthReason reason, String errorMessage) {
		this.source = source;
		this.timeContext = timeContext;
		this.tags = tags;
		this.requestId = requestId;
		this.userId = userId;
		this.reason = reason;
		this.errorMessage = errorMessage;
	}

	public final ServerSource source() {
		return source;
	}

	public final TimeContext timeContext() {
		return timeContext;
	}

	public final EventTagType tags() {
		return tags;
	}

	public final RequestId requestId() {
		return requestId;
	}

	public final UserId userId() {
		return userId;
	}

	public final ServerUserBirthReason reason() {
		return reason;
	}

	public final String errorMessage() {
		return errorMessage;
	}

	public final EventTypeEnum type() {
		return EventTypeEnum.SERVERUSERBIRTH;
	}

	/**
	 * undead and solicited are constant false for this event type, whatever the fields hold.
	 */
	public final boolean undead() {
		return false;
	}

	public final boolean solicited() {
		return false;
	}

	public final int hashCode() {
		// The fields are final, so the cache stays consistent; concurrent first calls may each
		// compute the value, but they store the same number.
		if (0 == hashCode) {
			final ArrayList list = new ArrayList();
			list.add(source());
			list.add(timeContext());
			list.add(tags());
			list.add(requestId());
			list.add(userId());
			list.add(reason());
			list.add(errorMessage());
			// Arrays.hashCode starts from 1 and folds each element in order as 31*h plus the
			// element's hash, with null counting as 0, so the order of fields matters.
			hashCode = Arrays.hashCode(list.toArray(new Object[7]));
		}
		return hashCode;
	}

	public final boolean equals(Object object) {
		boolean result = false;
		// Any ServerUserBirth implementation can compare equal, since the other side is read only
		// through its interface accessors; instanceof already rules out null.
		if (object != null && object instanceof ServerUserBirth) {
			final ServerUserBirth other = (ServerUserBirth)object;
			final ServerSource currentSource = other.source();
			final ServerSource thisSource = source();
			// Each three-part test passes when both values are null, or when both are non-null and
			// equal; one null against one non-null fails.
			if ((thisSource == null || currentSource != null) && (thisSource != null || currentSource == null) && (thisSource == null || currentSource == null || thisSource.equals(currentSource))) {
				final TimeContext currentTimeContext = other.timeContext();
				final TimeContext thisTimeContext = timeContext();
				if ((thisTimeContext == null || currentTimeContext != null) && (thisTimeContext != null || currentTimeContext == null) && (thisTimeContext == null || currentTimeContext == null || thisTimeContext.equals(currentTimeContext))) {
					final EventTagType currentTags = other.tags();
					final EventTagType thisTags = tags();
					if ((thisTags == null || currentTags != null) && (thisTags != null || currentTags == null) && (thisTags == null || currentTags == null || thisTags.equals(currentTags))) {
						final RequestId currentRequestId = other.requestId();
						final RequestId thisRequestId = requestId();
						if ((thisRequestId == null || currentRequestId != null) && (thisRequestId != null || currentRequestId == null) && (thisRequestId == null || currentRequestId == null || thisRequestId.equals(currentRequestId))) {
							final UserId currentUserId = other.userId();
							final UserId thisUserId = userId();
							if ((thisUserId == null || currentUserId != null) && (thisUserId != null || currentUserId == null) && (thisUserId == null || currentUserId == null || thisUserId.equals(currentUserId))) {
								final ServerUserBirthReason currentReason = other.reason();
								final ServerUserBirthReason thisReason = reason();
								// errorMessage is compared here as well, matching the fields
								// that hashCode includes.
								if ((thisReason == null || currentReason != null) && (thisReason != null || currentReason == null) && (thisReason == null || currentReason == null || thisReason.equals(currentReason)) && (errorMessage() == null ? other.errorMessage() == null : errorMessage().equals(other.errorMessage()))) {
									result = true;
								}
							}
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * The deprecated getters only forward to the accessors, so both names always return the same
	 * value.
	 */
	@Deprecated
	public final ServerSource getSource() {
		return source();
	}

	@Deprecated
	public final TimeContext getTimeContext() {
		return timeContext();
	}

	@Deprecated
	public final EventTagType getTags() {
		return tags();
	}

	@Deprecated
	public final RequestId getRequestId() {
		return requestId();
	}

	@Deprecated
	public final UserId getUserId() {
		return userId();
	}

	@Deprecated
	public final ServerUserBirthReason getReason() {
		return reason();
	}

	@Deprecated
	public final String getErrorMessage() {
		return errorMessage();
	}

	@Deprecated
	public final EventTypeEnum getType() {
		return type();
	}

	@Deprecated
	public final boolean isUndead() {
		return undead();
	}

	@Deprecated
	public final boolean isSolicited() {
		return solicited();
	}

}
