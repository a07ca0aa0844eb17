/*
 * Immutable value object for the instant-search-activated event. The builder hands source, time
 * context, tags, sequence number, scope and activation reason to the constructor, and each
 * accessor returns the stored reference unchanged. The deprecated get- and is- methods forward to
 * the plain accessors, so both naming styles agree. equals and hashCode cover the same six fields.
 * The hash is computed on first request and kept in the one mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class InstantSearchActivatedEvent$InstantSearchActivatedEventImpl implements InstantSearchActivatedEvent {
    /**
     * Arguments are stored as given with no null checks, so any reference field, reason included,
     * may be null, and equals treats null as an ordinary comparable value.
     */
    public InstantSearchActivatedEvent$InstantSearchActivatedEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final ScopeType scope, final InstantSearchActivationReason reason) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
        this.reason = reason;
    }
    @Override public final UiSource source() {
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

    @Override public final InstantSearchActivationReason reason() {
        return reason;
    }

    /**
     * Fixed kind tag that does not depend on field contents; undead and solicited below are
     * likewise false for every instance.
     */
    @Override public final EventTypeEnum type() {
        return EventTypeEnum.INSTANTSEARCHACTIVATEDEVENT;
    }

    @Override  public final boolean undead() {
        return false;
    }

    @Override  public final boolean solicited() {
        return false;
    }

    @Override public final int hashCode() {
        // Zero doubles as the marker for "not computed yet", so a hash that really comes out as 0
        // is recomputed on each call; the result stays the same because every field it reads is
        // final.
        if (hashCode == 0) {
            List<Object> fields = new ArrayList<>();
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            fields.add(sequenceNumber());
            fields.add(scope());
            fields.add(reason());
            // Arrays.hashCode folds left to right as 31*acc + element hash, starting from 1, with
            // null adding 0 and the long boxed to Long. With all references null and
            // sequenceNumber 0 the accumulator goes 31, 961, 29791, 923521, 28629151, then
            // 887503681 after reason, so reordering fields changes the value.
            hashCode = Arrays.hashCode(fields.toArray(new Object[fields.size()]));
        }
        return hashCode;
    }

    @Override public final boolean equals(final Object o) {
        if (o == null) return false;
        // Any implementation of the interface can compare equal, not only this class, because the
        // other side is read through its accessors.
        if (!(o instanceof InstantSearchActivatedEvent)) return false;

        final InstantSearchActivatedEvent original = (InstantSearchActivatedEvent)o;
        {
            final UiSource f1 = original.source();
            final UiSource f0 = source();
            // Each block returns false only when both values are non-null and unequal, or when
            // exactly one is null; two nulls match and fall through to the next field.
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
            // sequenceNumber is compared here, as hashCode includes it.
            if (sequenceNumber() != original.sequenceNumber()) return false;
            final ScopeType f1 = original.scope();
            final ScopeType f0 = scope();
            if (f0 != null && f1 != null) {
                if (!f0.equals(f1)) return false;
            } else if (f0 == null ^ f1 == null) return false;
        }
        {
            final InstantSearchActivationReason f1 = original.reason();
            final InstantSearchActivationReason f0 = reason();
            if (f0 != null && f1 != null) {
                if (!f0.equals(f1)) return false;
            } else if (f0 == null ^ f1 == null) return false;
        }
        return true;
    }

    @Deprecated @Override public final UiSource getSource() {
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

    @Deprecated @Override public final InstantSearchActivationReason getReason() {
        return reason();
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

    private final UiSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final ScopeType scope;
    private final InstantSearchActivationReason reason;
    /**
     * Cache for hashCode; 0 means not yet computed.
     */
    private int hashCode = 0;
}
