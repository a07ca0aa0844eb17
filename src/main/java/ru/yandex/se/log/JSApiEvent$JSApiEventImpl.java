/*
 * Immutable value object for a JavaScript API event from a web view. It carries a ClientSource,
 * time context, tags, sequence number and a free-form markupLog string, stored once by the
 * constructor that the builder calls. The accessors return them directly, and the deprecated
 * getters call through to the accessors. hashCode hashes the same fields that equals checks and
 * keeps the result in a lazily set field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class JSApiEvent$JSApiEventImpl implements JSApiEvent {
    /**
     * Nothing is checked or copied. markupLog, like the other references, may be null, and String
     * is immutable so holding it directly keeps the object fixed.
     */
    public JSApiEvent$JSApiEventImpl(final ClientSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final String markupLog) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.markupLog = markupLog;
    }
    @Override public final ClientSource source() {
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

    @Override public final String markupLog() {
        return markupLog;
    }

    /**
     * Kind tag for this event; it and the false undead and solicited flags are the same for every
     * instance.
     */
    @Override public final EventTypeEnum type() {
        return EventTypeEnum.JSAPIEVENT;
    }

    @Override  public final boolean undead() {
        return false;
    }

    @Override  public final boolean solicited() {
        return false;
    }

    @Override public final int hashCode() {
        // Because 0 means "not computed", a hash that truly equals 0 is recalculated on each call,
        // with an identical result.
        if (hashCode == 0) {
            List<Object> fields = new ArrayList<>();
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            fields.add(sequenceNumber());
            fields.add(markupLog());
            // Fields fold as 31*acc + hash from a start of 1; for all-null references,
            // sequenceNumber 0 and null markupLog the result is 28629151, while a non-null
            // markupLog adds its String hash at the final step.
            hashCode = Arrays.hashCode(fields.toArray(new Object[fields.size()]));
        }
        return hashCode;
    }

    /**
     * Equality compares source, timeContext, tags, sequenceNumber and markupLog, the same fields
     * that are hashed.
     */
    @Override public final boolean equals(final Object o) {
        if (o == null) return false;
        // Any JSApiEvent implementation is accepted, since the fields are read back through
        // interface accessors rather than private state.
        if (!(o instanceof JSApiEvent)) return false;

        final JSApiEvent original = (JSApiEvent)o;
        {
            final ClientSource f1 = original.source();
            final ClientSource f0 = source();
            // Null handling: two nulls match, exactly one null fails, and otherwise the values'
            // own equals decides.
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
        // The sequence number is a primitive long, so it is compared directly with no null case to
        // handle.
        if (original.sequenceNumber() != sequenceNumber()) return false;
        {
            final String f1 = original.markupLog();
            final String f0 = markupLog();
            if (f0 != null && f1 != null) {
                if (!f0.equals(f1)) return false;
            } else if (f0 == null ^ f1 == null) return false;
        }
        return true;
    }

    @Deprecated @Override public final ClientSource getSource() {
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

    @Deprecated @Override public final String getMarkupLog() {
        return markupLog();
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

    private final ClientSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final String markupLog;
    /**
     * Cache for hashCode, left at 0 until first use.
     */
    private int hashCode = 0;
}
