/*
 * Immutable value object for the instant-search-shown event, which carries only the common
 * scoped-application fields: an ApplicationSource, time context, tags, sequence number and scope.
 * The builder passes these to the constructor, the accessors return them as stored, and the
 * deprecated getters forward to those accessors. equals and hashCode use the same five fields. The
 * hash is filled in lazily on first use.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InstantSearchShowedEvent$InstantSearchShowedEventImpl implements InstantSearchShowedEvent {
    /**
     * No validation is done here, so every reference field may be null and is compared as such in
     * equals.
     */
    public InstantSearchShowedEvent$InstantSearchShowedEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final ScopeType scope) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
    }
    @Override public final ApplicationSource source() {
        return source;
    }

    @Override public final TimeContext timeContext() {
        return timeContext;
    }

    @Override public final EventTagType tags() {
        return tags;
    }

    @Override public final long sequenceNumber() {
        return sequenceNumber;
    }

    @Override public final ScopeType scope() {
        return scope;
    }

    /**
     * Constant kind tag for this event; it ignores the fields, and undead and solicited are always
     * false for this type.
     */
    @Override public final EventTypeEnum type() {
        return EventTypeEnum.INSTANTSEARCHSHOWEDEVENT;
    }

    @Override  public final boolean undead() {
        return false;
    }

    @Override  public final boolean solicited() {
        return false;
    }

    @Override public final int hashCode() {
        // A cached value of 0 is indistinguishable from "not yet computed", so a real hash of 0 is
        // simply recomputed on each call, giving the same answer.
        if (hashCode == 0) {
            List<Object> fields = new ArrayList<>();
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            fields.add(sequenceNumber());
            fields.add(scope());
            // With the usual 31*acc + element rule starting at 1, nulls adding 0 and the long
            // boxed to Long, five null-or-zero fields give 31, 961, 29791, 923521, 28629151.
            hashCode = Arrays.hashCode(fields.toArray(new Object[fields.size()]));
        }
        return hashCode;
    }

    @Override public final boolean equals(final Object o) {
        if (o == null) return false;
        // Acceptance is by interface, so another InstantSearchShowedEvent implementation with
        // matching accessor values compares equal to this one.
        if (!(o instanceof InstantSearchShowedEvent)) return false;

        final InstantSearchShowedEvent original = (InstantSearchShowedEvent)o;
        {
            final ApplicationSource f1 = original.source();
            final ApplicationSource f0 = source();
            // Both null counts as a match. Exactly one null, or two non-null values whose equals
            // disagrees, ends the comparison with false.
            if (f0 != null && f1 != null) {
                if (!f0.equals(f1)) return false;
            } else if (f0 == null ^ f1 == null) return false;
        }
        {
            final TimeContext f1 = original.timeContext();
            final TimeContext f0 = timeContext();
            if (f0 != null && f1 != null) {
                if (!f0.equals(f1)) return false;
            } else if (f0 == null ^ f1 == null) return false;
        }
        {
            final EventTagType f1 = original.tags();
            final EventTagType f0 = tags();
            if (f0 != null && f1 != null) {
                if (!f0.equals(f1)) return false;
            } else if (f0 == null ^ f1 == null) return false;
        }
        {
            // sequenceNumber is part of equality as it is of hashCode.
            if (sequenceNumber() != original.sequenceNumber()) return false;
            final ScopeType f1 = original.scope();
            final ScopeType f0 = scope();
            if (f0 != null && f1 != null) {
                if (!f0.equals(f1)) return false;
            } else if (f0 == null ^ f1 == null) return false;
        }
        return true;
    }

    @Deprecated @Override public final ApplicationSource getSource() {
        return source();
    }

    @Deprecated @Override public final TimeContext getTimeContext() {
        return timeContext();
    }

    @Deprecated @Override public final EventTagType getTags() {
        return tags();
    }

    @Deprecated @Override public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Deprecated @Override public final ScopeType getScope() {
        return scope();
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

    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final ScopeType scope;
    /**
     * Lazily written hash cache; the only non-final field.
     */
    private int hashCode = 0;
}
