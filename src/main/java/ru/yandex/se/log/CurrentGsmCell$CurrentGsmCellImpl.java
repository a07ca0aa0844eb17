/*
 * Holds one GSM cell observation as an immutable event. The constructor, called by
 * CurrentGsmCell$Builder.build, stores the common event fields and the cid, lac and psc numbers.
 * Each plain accessor returns its field, the event type is fixed, and the undead and solicited
 * flags are constant false. hashCode is cached after its first computation, equals compares by
 * value against any CurrentGsmCell, and the deprecated getters forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable event value whose hashCode uses the same fields as equals.
 */
public final class CurrentGsmCell$CurrentGsmCellImpl implements CurrentGsmCell {

    /**
     * Информация об источнике события
     *
     * @return the value of this field
     */
    @Override
    public final SysSource source() {
        return source;
    }

    private final SysSource source;

    @Override
    public final TimeContext timeContext() {
        return timeContext;
    }

    private final TimeContext timeContext;

    @Override
    public final EventTagType tags() {
        return tags;
    }

    private final EventTagType tags;

    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    private final long sequenceNumber;

    /**
     * cell identity
     *
     * @return the value of this field
     */
    @Override
    public final int cid() {
        return cid;
    }

    private final int cid;

    /**
     * location area code
     *
     * @return the value of this field
     */
    @Override
    public final int lac() {
        return lac;
    }

    private final int lac;

    /**
     * primary scrambling code
     *
     * @return the value of this field
     */
    @Override
    public final int psc() {
        return psc;
    }

    private final int psc;


    @Override
    public final EventTypeEnum type() {
        // Fixed for the class, whatever the field values.
        return EventTypeEnum.CURRENTGSMCELL;
    }

    @Override
    public final boolean undead() {
        // Constant false for this event type, as is solicited below.
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }


    /**
     * Holds the cached hash, with 0 meaning not yet computed, so a hash that is exactly 0 is
     * recomputed on each call.
     */
    private int hashCode = 0;

    /**
     * Stores every argument unchecked; source, timeContext and tags may be null.
     */
    public CurrentGsmCell$CurrentGsmCellImpl(final SysSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final int cid, final int lac, final int psc) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.cid = cid;
        this.lac = lac;
        this.psc = psc;
    }

    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            // Arrays.hashCode starts at 1 and folds each element as 31 * result + elementHash,
            // with null counting as 0. For example, [null, 5] gives 31 * 1 + 0 = 31, then 31 * 31
            // + 5 = 966, so both the field order and each value affect the result.
            final List<Object> items = new ArrayList<Object>();
            items.add(this.source());
            items.add(this.timeContext());
            items.add(this.tags());
            items.add(this.sequenceNumber());
            items.add(this.cid());
            items.add(this.lac());
            items.add(this.psc());
            // Hashes the same fields that equals compares.
            hashCode = Arrays.hashCode(items.toArray(new Object[7]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == null) {
            return false;
        }
        // The test uses the interface, so another CurrentGsmCell implementation with equal fields
        // also compares equal; any other type returns false.
        if (other instanceof CurrentGsmCell) {
            final CurrentGsmCell o = (CurrentGsmCell) other;
            final SysSource oSource= o.source();
            final SysSource tSource = source();
            // Two nulls count as equal, one null as unequal, and otherwise the field's equals
            // decides; the time context and tags use the same pattern.
            if (tSource != null) {
                if (oSource != null) {
                    if (!tSource.equals(oSource)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oSource != null) {
                return false;
            }
            final TimeContext oTimeContext= o.timeContext();
            final TimeContext tTimeContext = timeContext();
            if (tTimeContext != null) {
                if (oTimeContext != null) {
                    if (!tTimeContext.equals(oTimeContext)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oTimeContext != null) {
                return false;
            }
            final EventTagType oTags= o.tags();
            final EventTagType tTags = tags();
            if (tTags != null) {
                if (oTags != null) {
                    if (!tTags.equals(oTags)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oTags != null) {
                return false;
            }
            // The four integer fields must match exactly; any single mismatch returns false, and
            // reaching the return below means every field matched.
            if (sequenceNumber() != o.sequenceNumber() || cid() != o.cid() || lac() != o.lac() || psc() != o.psc()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Информация об источнике события
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final SysSource getSource() {
        // Each deprecated getter forwards to its plain accessor, so the two forms always agree.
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

    /**
     * cell identity
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final int getCid() {
        return cid();
    }

    /**
     * location area code
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final int getLac() {
        return lac();
    }

    /**
     * primary scrambling code
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final int getPsc() {
        return psc();
    }

    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }

    @Override
    @Deprecated
    public final boolean isUndead() {
        // Forwards to undead(), which returns false for this event type.
        return undead();
    }

    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }
}
