/*
 * Holds one server-side error event as an immutable value with six fields: source, time context,
 * tags, request id, user id and error context. equals() and hashCode() cover the same six fields,
 * so events that compare equal also hash alike. The event kind and the undead and solicited flags
 * are constants. Each deprecated get-prefixed method just delegates to its plain accessor.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CreationServerEventErrorEvent$CreationServerEventErrorEventImpl implements CreationServerEventErrorEvent {

    /**
     * Lazily filled hash; zero marks it as not computed, so an event whose hash really is zero
     * recomputes it on every call.
     */
    private int hashCode = 0;
    private final ServerSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final RequestId requestId;
    private final UserId userId;
    private final ErrorContext errorContext;

    /**
     * Stores the references without checks, so any of the six fields may be null.
     */
    public CreationServerEventErrorEvent$CreationServerEventErrorEventImpl(ServerSource $source, TimeContext $timeContext, EventTagType $tags, RequestId $requestId, UserId $userId, ErrorContext $errorContext) {
        this.source = $source;
        this.timeContext = $timeContext;
        this.tags = $tags;
        this.requestId = $requestId;
        this.userId = $userId;
        this.errorContext = $errorContext;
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

    public final ErrorContext errorContext() {
        return errorContext;
    }

    /**
     * Constant event kind for this class, not derived from any field.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.CREATIONSERVEREVENTERROREVENT;
    }

    /**
     * Both undead() and solicited() are fixed to false for every instance.
     */
    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    public final int hashCode() {
        // Fields are final, so one computation serves all later calls unless it yielded zero.
        if (hashCode == 0) {
            final List<Object> objectsList = new ArrayList<>();
            objectsList.add(source());
            objectsList.add(timeContext());
            objectsList.add(tags());
            objectsList.add(requestId());
            objectsList.add(userId());
            objectsList.add(errorContext());
            // Arrays.hashCode starts at 1 and applies 31 * result + hash per element with null
            // hashing to 0, so six null fields give 31^6 = 887503681.
            hashCode = Arrays.hashCode(objectsList.toArray());
        }
        return hashCode;
    }

    public final boolean equals(Object other) {
        boolean result = false;
        if (other != null) {
            // Matches any implementation of the interface, since the other event is read only
            // through its accessors.
            if (other instanceof CreationServerEventErrorEvent) {
                final CreationServerEventErrorEvent other_ = (CreationServerEventErrorEvent) other;
                {
                    ServerSource oSource = other_.source();
                    ServerSource tSource = source();
                    // Per field, the first clause fails when only this side is set, the second
                    // when only the other side is set, and the third calls equals only when both
                    // are set; two nulls count as a match.
                    if ((tSource == null || oSource != null) &&  (tSource != null || oSource == null) && (tSource == null || oSource == null || tSource.equals(oSource))) {
                        TimeContext oTimeContext = other_.timeContext();
                        TimeContext tTimeContext = timeContext();
                        if ((tTimeContext == null || oTimeContext != null) &&  (tTimeContext != null || oTimeContext == null) && (tTimeContext == null || oTimeContext == null || tTimeContext.equals(oTimeContext))) {
                            EventTagType oTags = other_.tags();
                            EventTagType tTags = tags();
                            if ((tTags == null || oTags != null) &&  (tTags != null || oTags == null) && (tTags == null || oTags == null || tTags.equals(oTags))) {
                                RequestId oRequestId = other_.requestId();
                                RequestId tRequestId = requestId();
                                if ((tRequestId == null || oRequestId != null) &&  (tRequestId != null || oRequestId == null) && (tRequestId == null || oRequestId == null || tRequestId.equals(oRequestId))) {
                                    UserId oUserId = other_.userId();
                                    UserId tUserId = userId();
                                    // The user id is compared like the other fields, so two events
                                    // differing only in user id are unequal.
                                    if ((tUserId == null || oUserId != null) &&  (tUserId != null || oUserId == null) && (tUserId == null || oUserId == null || tUserId.equals(oUserId))) {
                                        ErrorContext oErrorContext = other_.errorContext();
                                        ErrorContext tErrorContext = errorContext();
                                        // Reaching true needs all six fields to match; the first
                                        // mismatch leaves the result false.
                                        if ((tErrorContext == null || oErrorContext != null) &&  (tErrorContext != null || oErrorContext == null) && (tErrorContext == null || oErrorContext == null || tErrorContext.equals(oErrorContext))) {
                                            result = true;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

// Deprecated methods
    @Deprecated
    public final ServerSource getSource() {
        // These deprecated aliases return exactly what the matching plain accessors return.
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
    public final ErrorContext getErrorContext() {
        return errorContext();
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
