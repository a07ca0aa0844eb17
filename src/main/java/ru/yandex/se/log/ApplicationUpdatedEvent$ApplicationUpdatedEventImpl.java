/*
 * Immutable event value recording an application update. It holds a system source, a time context,
 * tags, a sequence number and the Application, all fixed at construction and read through
 * accessors. The event kind is constant, and undead and solicited always return false. Equality
 * and hashing cover the same five values, and the hash is computed lazily and then cached in an
 * instance field. The deprecated get-prefixed methods return the same values as the plain
 * accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ApplicationUpdatedEvent$ApplicationUpdatedEventImpl implements ApplicationUpdatedEvent {
    private final SysSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final Application application;

    /**
     * Stores each argument as given with no null checks, so any reference field may be null; the
     * builder in this package passes its fields here in this order.
     */
    public ApplicationUpdatedEvent$ApplicationUpdatedEventImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, Application application) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.application = application;
    }

    public final SysSource source() {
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
    public final Application application() {
        return application;
    }

    @Override public final EventTypeEnum type() {
        return EventTypeEnum.APPLICATIONUPDATEDEVENT;
    }
    @Override public final boolean undead() {
        return false;
    }
    @Override public final boolean solicited() {
        return false;
    }

    /**
     * Zero means the hash is not computed yet, so a field combination whose hash is exactly 0 is
     * recomputed on every call; the cached value cannot go stale because every field is final.
     */
    private int hashCode = 0;

    @Override public final int hashCode() {
        if (hashCode == 0) {
            final ArrayList fields = new ArrayList();
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            // The long is autoboxed to Long before hashing.
            fields.add(sequenceNumber());
            fields.add(application());
            // Arrays.hashCode starts at 1 and folds in each element as 31*h plus that element's
            // hash, with null counting as 0, so the order of the adds above decides the result.
            // Four null fields and sequence number 0 give 31^5 = 28629151.
            hashCode = Arrays.hashCode(fields.toArray());
        }
        return hashCode;
    }

    // sequenceNumber is part of equality, as it is of the hash
    @Override public final boolean equals(final Object o) {
        // Reads the other object through the interface accessors, so any ApplicationUpdatedEvent
        // implementation with matching values is equal to this one; a null reference field matches
        // only null.
        return o != null && o instanceof ApplicationUpdatedEvent
                && (source() == null ? ((ApplicationUpdatedEvent) o).source() == null : ((ApplicationUpdatedEvent) o).source() != null && source().equals(((ApplicationUpdatedEvent) o).source()))
                && (timeContext() == null ? ((ApplicationUpdatedEvent) o).timeContext() == null : ((ApplicationUpdatedEvent) o).timeContext() != null && timeContext().equals(((ApplicationUpdatedEvent) o).timeContext()))
                && (tags() == null ? ((ApplicationUpdatedEvent) o).tags() == null : ((ApplicationUpdatedEvent) o).tags() != null && tags().equals(((ApplicationUpdatedEvent) o).tags()))
                && sequenceNumber() == ((ApplicationUpdatedEvent) o).sequenceNumber()
                && (application() == null ? ((ApplicationUpdatedEvent) o).application() == null : ((ApplicationUpdatedEvent) o).application() != null && application().equals(((ApplicationUpdatedEvent) o).application()));
    }

    @Deprecated public final SysSource getSource() {
        return source();
    }
    @Deprecated public final TimeContext getTimeContext() {
        return timeContext();
    }
    @Deprecated public final EventTagType getTags() {
        return tags();
    }
    @Deprecated public final long getSequenceNumber() {
        return sequenceNumber();
    }
    @Deprecated public final Application getApplication() {
        return application();
    }

    @Deprecated @Override public final EventTypeEnum getType() {
        return type();
    }
    @Deprecated @Override public final boolean isUndead() {
        return undead();
    }
    @Deprecated @Override public final boolean isSolicited() {
        return solicited();
    }
}
