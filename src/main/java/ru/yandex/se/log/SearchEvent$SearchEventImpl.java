/*
 * An immutable search event carrying a search source, time context, tags and sequence number. Its
 * type is always SEARCHEVENT, and undead and solicited are always false. Equality accepts any
 * SearchEvent and compares the four values through accessors. The hash is built from the same four
 * values on first use and cached.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchEvent$SearchEventImpl implements SearchEvent {

    /**
     * Zero marks the cache as empty, so a real hash of zero is recomputed on each call with the
     * same result.
     */
    private int hashCode = 0;

    private final SearchSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;

    /**
     * Arguments are not checked, so any reference may be null; equals and hashCode accept that.
     */
    public SearchEvent$SearchEventImpl(
        final SearchSource source,
        final TimeContext timeContext,
        final EventTagType tags,
        final long sequenceNumber
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }

    public final SearchSource source() {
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

    public final EventTypeEnum type() {
        return EventTypeEnum.SEARCHEVENT;
    }

    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    @Override
    public final int hashCode() {
        // Example: with source, timeContext and tags null and sequenceNumber 5, Arrays.hashCode
        // goes 1, 31, 961, 29791, then 29791*31 + 5 = 923526.
        if (0 == hashCode) {
            final ArrayList<Object> h = new ArrayList<Object>();
            h.add(source());
            h.add(timeContext());
            h.add(tags());
            h.add(sequenceNumber());
            hashCode = Arrays.hashCode(h.toArray());
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object o) {
        if (null == o) {
            return false;
        }
        // Any SearchEvent implementation can equal this one; only the accessor values count, not
        // the concrete class.
        if (!(o instanceof SearchEvent)) {
            return false;
        }

        final SearchEvent rhs = (SearchEvent) o;
        {
            // Two nulls match and one null fails; otherwise this object's value decides through
            // equals. The same rule applies to timeContext and tags.
            final SearchSource l = rhs.source();
            final SearchSource r = source();
            if (null == r && null != l) {
                return false;
            }
            if (null != r && null == l) {
                return false;
            }
            if (null != r && null != l && !r.equals(l)) {
                return false;
            }
        }
        {
            final TimeContext l = rhs.timeContext();
            final TimeContext r = timeContext();
            if (null == r && null != l) {
                return false;
            }
            if (null != r && null == l) {
                return false;
            }
            if (null != r && null != l && !r.equals(l)) {
                return false;
            }
        }
        {
            final EventTagType l = rhs.tags();
            final EventTagType r = tags();
            if (null == r && null != l) {
                return false;
            }
            if (null != r && null == l) {
                return false;
            }
            if (null != r && null != l && !r.equals(l)) {
                return false;
            }
        }
        if (sequenceNumber() != rhs.sequenceNumber()) {
            return false;
        }
        return true;
    }

    /**
     * The deprecated getters forward to the accessors, so both names always agree.
     */
    @Deprecated
    public final SearchSource getSource() {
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
