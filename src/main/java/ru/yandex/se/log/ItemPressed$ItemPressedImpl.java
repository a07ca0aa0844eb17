/*
 * Immutable value object for a press on an item in search results. It holds a UiSource, time
 * context, tags, sequence number and the pressed item's UiItemSource, all set once through the
 * constructor by the builder. Accessors return the stored values, and the deprecated getters
 * delegate to them. equals and hashCode read the same five fields in the same order, and the hash
 * is cached after its first computation.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ItemPressed$ItemPressedImpl implements ItemPressed {
    /**
     * Each argument is kept as passed. itemSource and the other references may be null, which
     * equals and hashCode both tolerate.
     */
    public ItemPressed$ItemPressedImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final UiItemSource itemSource) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.itemSource = itemSource;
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

    @Override public final UiItemSource itemSource() {
        return itemSource;
    }

    /**
     * Constant type tag. undead and solicited are also hard-wired to false, independent of the
     * stored data.
     */
    @Override public final EventTypeEnum type() {
        return EventTypeEnum.ITEMPRESSED;
    }

    @Override  public final boolean undead() {
        return false;
    }

    @Override  public final boolean solicited() {
        return false;
    }

    @Override public final int hashCode() {
        // 0 marks an empty cache, so an event whose real hash is 0 pays for recomputation on every
        // call; the value is stable because the fields never change.
        if (hashCode == 0) {
            List<Object> fields = new ArrayList<>();
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            fields.add(sequenceNumber());
            fields.add(itemSource());
            // Example: all references null and sequenceNumber 0 give
            // 1→31→961→29791→923521→28629151, since null and Long 0 both hash to 0 and each step
            // multiplies by 31.
            hashCode = Arrays.hashCode(fields.toArray(new Object[fields.size()]));
        }
        return hashCode;
    }

    @Override public final boolean equals(final Object o) {
        if (o == null) return false;
        // Comparison goes through the ItemPressed interface, so equality holds across
        // implementations with equal accessor values.
        if (!(o instanceof ItemPressed)) return false;

        final ItemPressed original = (ItemPressed)o;
        {
            final UiSource f1 = original.source();
            final UiSource f0 = source();
            // False only on a non-null mismatch or when exactly one side is null; two nulls pass
            // on to the next field.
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
            if (original.sequenceNumber() != sequenceNumber()) return false;
            final UiItemSource f1 = original.itemSource();
            final UiItemSource f0 = itemSource();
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

    @Deprecated @Override public final UiItemSource getItemSource() {
        return itemSource();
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
    private final UiItemSource itemSource;
    /**
     * Memoized hash, 0 until first computed.
     */
    private int hashCode = 0;
}
