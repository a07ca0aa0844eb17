/*
 * Holds one history-clear event as four final values fixed at construction, with no payload beyond
 * the common application-event fields. The accessors return those values, type reports
 * HISTORYCLEAREVENT, and undead and solicited are always false. The deprecated get-prefixed
 * methods delegate to the plain ones. equals accepts any HistoryClearEvent implementation and
 * compares field by field with null-safe checks. hashCode hashes the same four fields and caches
 * the result after the first call.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class HistoryClearEvent$HistoryClearEventImpl implements HistoryClearEvent {
    public HistoryClearEvent$HistoryClearEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public final ApplicationSource source() {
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
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.HISTORYCLEAREVENT;
    }

    @Override
    public final boolean undead() {
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }

    @Override
    public final int hashCode() {
        // Zero marks a hash that has not been computed yet, so an event whose real hash is 0
        // recomputes it on every call and gets the same value each time. Caching works because
        // every hashed field is final.
        if (hashCode == 0) {
            ArrayList<Object> ooo = new ArrayList<Object>();
            ooo.add(source());
            ooo.add(timeContext());
            ooo.add(tags());
            // The long is boxed before it is hashed.
            ooo.add(sequenceNumber());
            // Arrays.hashCode starts at 1 and folds each element in order as 31 * h + element
            // hash, with null counting as 0, so field order matters. With three null references
            // and sequenceNumber 0 it goes 1, 31, 961, 29791, 923521.
            hashCode = Arrays.hashCode(ooo.toArray(new Object[4]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        // Any HistoryClearEvent implementation qualifies, not only this class, and the instanceof
        // test is already false for null.
        if ((obj != null) && (obj instanceof HistoryClearEvent)) {
            HistoryClearEvent rhs = (HistoryClearEvent) obj;
            {
                ApplicationSource lvalue = rhs.source();
                ApplicationSource rvalue = source();
                // Two nulls count as equal and one null against a value counts as unequal;
                // otherwise rvalue.equals(lvalue) decides.
                result = !(
                            ((rvalue != null) && (lvalue == null)) ||
                            ((rvalue == null) && (lvalue != null)) ||
                            ((rvalue != null) && (lvalue != null) && (!rvalue.equals(lvalue)))
                        );
            }
            // Each later check runs only while all earlier ones matched, so the first mismatch
            // ends the comparison.
            if (result) {
                TimeContext lvalue = rhs.timeContext();
                TimeContext rvalue = timeContext();
                result = !(
                            ((rvalue != null) && (lvalue == null)) ||
                            ((rvalue == null) && (lvalue != null)) ||
                            ((rvalue != null) && (lvalue != null) && (!rvalue.equals(lvalue)))
                        );
            }
            if (result) {
                EventTagType lvalue = rhs.tags();
                EventTagType rvalue = tags();
                result = !(
                            ((rvalue != null) && (lvalue == null)) ||
                            ((rvalue == null) && (lvalue != null)) ||
                            ((rvalue != null) && (lvalue != null) && (!rvalue.equals(lvalue)))
                        );
            }
            if (result) {
                result = rhs.sequenceNumber() == sequenceNumber();
            }
        }
        return result;
    }

    @Override
    @Deprecated
    public final ApplicationSource getSource() {
        return source();
    }

    @Override
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }

    @Override
    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }

    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }

    @Override
    @Deprecated
    public final boolean isUndead() {
        return undead();
    }

    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }

    /**
     * The hash cache is filled lazily, so it is the only field that is not final.
     */
    private int hashCode = 0;
    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
}
