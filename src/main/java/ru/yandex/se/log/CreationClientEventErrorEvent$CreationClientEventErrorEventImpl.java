/*
 * Holds one client-side error event as an immutable value: a source, time context, tags, sequence
 * number and error context, all fixed at construction. Value semantics come from equals() and
 * hashCode(), which cover the same five fields, so equal events hash alike. The event kind and the
 * undead and solicited flags are constants. The deprecated get-prefixed methods only delegate to
 * the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CreationClientEventErrorEvent$CreationClientEventErrorEventImpl implements CreationClientEventErrorEvent {

    /**
     * Lazily computed hash; zero means not yet computed, so an event whose real hash is zero
     * recomputes it on every call.
     */
    private int hashCode = 0;
    private final ClientSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final ErrorContext errorContext;

    /**
     * Stores the references as given; no argument is checked, so any object field may be null.
     */
    public CreationClientEventErrorEvent$CreationClientEventErrorEventImpl(ClientSource $source, TimeContext $timeContext, EventTagType $tags, long $sequenceNumber, ErrorContext $errorContext) {
        this.source = $source;
        this.timeContext = $timeContext;
        this.tags = $tags;
        this.sequenceNumber = $sequenceNumber;
        this.errorContext = $errorContext;
    }

    public final ClientSource source() {
        return source;
    }

    public final TimeContext timeContext() {
        return timeContext;
    }

    public final EventTagType tags() {
        return tags;
    }

    public final long sequenceNumber() {
        return sequenceNumber;
    }

    public final ErrorContext errorContext() {
        return errorContext;
    }

    /**
     * Always the same constant, so the kind of event is fixed by this class rather than by its
     * data.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.CREATIONCLIENTEVENTERROREVENT;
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
        // The fields are final, so one computation serves all later calls unless it yielded zero.
        if (hashCode == 0) {
            final List<Object> objectsList = new ArrayList<>();
            objectsList.add(source());
            objectsList.add(timeContext());
            objectsList.add(tags());
            // The long is boxed to a Long so it can join the list; null fields count as zero
            // inside Arrays.hashCode.
            objectsList.add(sequenceNumber());
            objectsList.add(errorContext());
            // Arrays.hashCode starts at 1 and folds each element as 31 * result + hash, so an
            // event with every object field null and sequence number 0 hashes to 31^5 = 28629151.
            hashCode = Arrays.hashCode(objectsList.toArray());
        }
        return hashCode;
    }

    public final boolean equals(Object other) {
        boolean result = false;
        if (other != null) {
            // Accepts any implementation of the interface, not just this class.
            if (other instanceof CreationClientEventErrorEvent) {
                final CreationClientEventErrorEvent other_ = (CreationClientEventErrorEvent) other;
                {
                    ClientSource oSource = other_.source();
                    ClientSource tSource = source();
                    // A field matches when both sides are null or both are set and equal: the
                    // first clause rejects this-set/other-null, the second this-null/other-set,
                    // and the third calls equals only when both are set.
                    if ((tSource == null || oSource != null) &&  (tSource != null || oSource == null) && (tSource == null || oSource == null || tSource.equals(oSource))) {
                        TimeContext oTimeContext = other_.timeContext();
                        TimeContext tTimeContext = timeContext();
                        if ((tTimeContext == null || oTimeContext != null) &&  (tTimeContext != null || oTimeContext == null) && (tTimeContext == null || oTimeContext == null || tTimeContext.equals(oTimeContext))) {
                            EventTagType oTags = other_.tags();
                            EventTagType tTags = tags();
                            if ((tTags == null || oTags != null) &&  (tTags != null || oTags == null) && (tTags == null || oTags == null || tTags.equals(oTags))) {
                                ErrorContext oErrorContext = other_.errorContext();
                                ErrorContext tErrorContext = errorContext();
                                // The sequence number is compared as a primitive, last, after the
                                // error context has matched.
                                if ((tErrorContext == null || oErrorContext != null) &&  (tErrorContext != null || oErrorContext == null) && (tErrorContext == null || oErrorContext == null || tErrorContext.equals(oErrorContext)) && sequenceNumber() == other_.sequenceNumber()) {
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
    public final ClientSource getSource() {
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
    public final long getSequenceNumber() {
        return sequenceNumber();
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
