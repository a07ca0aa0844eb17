/*
 * Represents one generic error event as an immutable value of four fields: source, time context,
 * tags and error context. equals() and hashCode() cover exactly those four fields, keeping equal
 * events in the same hash bucket. Event kind, undead and solicited are constants, and the
 * deprecated get-prefixed methods delegate to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CreationGenericEventErrorEvent$CreationGenericEventErrorEventImpl implements CreationGenericEventErrorEvent {

    /**
     * Cached hash, zero meaning not yet computed; a true hash of zero is recomputed on each call.
     */
    private int hashCode = 0;
    private final BaseSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final ErrorContext errorContext;

    /**
     * Arguments are stored without checks, so every field may be null.
     */
    public CreationGenericEventErrorEvent$CreationGenericEventErrorEventImpl(BaseSource $source, TimeContext $timeContext, EventTagType $tags, ErrorContext $errorContext) {
        this.source = $source;
        this.timeContext = $timeContext;
        this.tags = $tags;
        this.errorContext = $errorContext;
    }

    public final BaseSource source() {
        return source;
    }

    public final TimeContext timeContext() {
        return timeContext;
    }

    public final EventTagType tags() {
        return tags;
    }

    public final ErrorContext errorContext() {
        return errorContext;
    }

    /**
     * Fixed event kind for this class, independent of the field values.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.CREATIONGENERICEVENTERROREVENT;
    }

    /**
     * Both undead() and solicited() report false for every instance.
     */
    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    public final int hashCode() {
        if (hashCode == 0) {
            final List<Object> objectsList = new ArrayList<>();
            objectsList.add(source());
            objectsList.add(timeContext());
            objectsList.add(tags());
            objectsList.add(errorContext());
            // Starting from 1 and folding 31 * result + hash per element, with null hashing to 0,
            // four null fields give 31^4 = 923521.
            hashCode = Arrays.hashCode(objectsList.toArray());
        }
        return hashCode;
    }

    public final boolean equals(Object other) {
        boolean result = false;
        if (other != null) {
            // Any implementation of the interface can match, since the other side is read only
            // through its accessors.
            if (other instanceof CreationGenericEventErrorEvent) {
                final CreationGenericEventErrorEvent other_ = (CreationGenericEventErrorEvent) other;
                {
                    BaseSource oSource = other_.source();
                    BaseSource tSource = source();
                    // A field matches when both values are null or both are set and equal; a mix
                    // of null and non-null fails one of the first two clauses before equals is
                    // reached.
                    if ((tSource == null || oSource != null) &&  (tSource != null || oSource == null) && (tSource == null || oSource == null || tSource.equals(oSource))) {
                        TimeContext oTimeContext = other_.timeContext();
                        TimeContext tTimeContext = timeContext();
                        if ((tTimeContext == null || oTimeContext != null) &&  (tTimeContext != null || oTimeContext == null) && (tTimeContext == null || oTimeContext == null || tTimeContext.equals(oTimeContext))) {
                            EventTagType oTags = other_.tags();
                            EventTagType tTags = tags();
                            if ((tTags == null || oTags != null) &&  (tTags != null || oTags == null) && (tTags == null || oTags == null || tTags.equals(oTags))) {
                                ErrorContext oErrorContext = other_.errorContext();
                                ErrorContext tErrorContext = errorContext();
                                // Only when all four fields match is the result set to true; the
                                // first mismatch leaves it false.
                                if ((tErrorContext == null || oErrorContext != null) &&  (tErrorContext != null || oErrorContext == null) && (tErrorContext == null || oErrorContext == null || tErrorContext.equals(oErrorContext))) {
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

// Deprecated methods
    @Deprecated
    public final BaseSource getSource() {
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
