/*
 * Holds one CellInfoWcdmaEvent as immutable values that the constructor sets once and that
 * CellInfoWcdmaEvent$Builder.build supplies. Accessors return the fields directly, and each
 * deprecated get or is method delegates to its accessor. equals and hashCode both work over the
 * same ten values, and hashCode caches its result in a field after computing it.
 */
package ru.yandex.se.log;

public final class CellInfoWcdmaEvent$CellInfoWcdmaEventImpl implements ru.yandex.se.log.CellInfoWcdmaEvent {
    private final ru.yandex.se.log.SysSource source;

    private final ru.yandex.se.log.TimeContext timeContext;

    private final ru.yandex.se.log.EventTagType tags;

    private final long sequenceNumber;

    private final int dB;

    private final int identity;

    private final int lac;

    private final int mcc;

    private final int mnc;

    private final int psc;

    /**
     * Arguments are stored without checks; references are kept as given, nulls included, and are
     * not copied here.
     */
    public CellInfoWcdmaEvent$CellInfoWcdmaEventImpl(final ru.yandex.se.log.SysSource source, final ru.yandex.se.log.TimeContext timeContext, final ru.yandex.se.log.EventTagType tags, final long sequenceNumber, final int dB, final int identity, final int lac, final int mcc, final int mnc, final int psc) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.dB = dB;
        this.identity = identity;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
        this.psc = psc;
    }

    @Override
    public final ru.yandex.se.log.SysSource source() {
        return source;
    }

    @Override
    public final ru.yandex.se.log.TimeContext timeContext() {
        return timeContext;
    }

    @Override
    public final ru.yandex.se.log.EventTagType tags() {
        return tags;
    }

    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    @Override
    public final int dB() {
        return dB;
    }

    @Override
    public final int identity() {
        return identity;
    }

    @Override
    public final int lac() {
        return lac;
    }

    @Override
    public final int mcc() {
        return mcc;
    }

    @Override
    public final int mnc() {
        return mnc;
    }

    @Override
    public final int psc() {
        return psc;
    }

    /**
     * Type of event
     */
    @Override
    public final ru.yandex.se.log.EventTypeEnum type() {
        // The type is fixed per class, so every instance reports CELLINFOWCDMAEVENT whatever its
        // values; undead and solicited below are likewise always false.
        return ru.yandex.se.log.EventTypeEnum.CELLINFOWCDMAEVENT;
    }

    @Override
    public final boolean undead() {
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }

    /**
     * This field caches hashCode, with 0 meaning not yet computed. An event whose real hash is 0
     * therefore recomputes it on every call, getting the same value each time.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            // The list holds the ten values in a fixed order, with primitives boxed.
            // Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds the
            // element's hash, or 0 for null. For example, with every value null or 0, each step
            // only multiplies by 31, giving 31 to the tenth power wrapped to 32 bits.
            final java.util.ArrayList<Object> data = new java.util.ArrayList<Object>();
            data.add(this.source());
            data.add(this.timeContext());
            data.add(this.tags());
            data.add(this.sequenceNumber());
            data.add(this.dB());
            data.add(this.identity());
            data.add(this.lac());
            data.add(this.mcc());
            data.add(this.mnc());
            data.add(this.psc());
            // The target array has exactly the list's size of ten, so toArray fills it rather than
            // allocating another.
            this.hashCode = java.util.Arrays.hashCode(data.toArray(new Object[10]));
        }
        return this.hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        // Compares source, time context, tags, the sequence number and the cell values, the same
        // values that hashCode uses.
        if (other == null || !(other instanceof ru.yandex.se.log.CellInfoWcdmaEvent)) {
            return false;
        } else {
            final ru.yandex.se.log.CellInfoWcdmaEvent o = (ru.yandex.se.log.CellInfoWcdmaEvent) other;
            // Objects are matched null-aware: both null counts as equal, and one null does not;
            // numbers use ==. The check goes only through the interface accessors, so another
            // CellInfoWcdmaEvent implementation holding the same values compares equal.
            return ((this.source() == null && o.source() == null) || this.source() != null && this.source().equals(o.source()))
            && ((this.timeContext() == null && o.timeContext() == null) || this.timeContext() != null && this.timeContext().equals(o.timeContext()))
            && ((this.tags() == null && o.tags() == null) || this.tags() != null && this.tags().equals(o.tags()))
            && this.sequenceNumber() == o.sequenceNumber()
            && this.dB() == o.dB()
            && this.identity() == o.identity()
            && this.lac() == o.lac()
            && this.mcc() == o.mcc()
            && this.mnc() == o.mnc()
            && this.psc() == o.psc();
        }
    }

    /**
     * The deprecated getters from here down add no logic; each returns what the matching accessor
     * returns, so both names always agree.
     */
    @Override
    @Deprecated
    public final ru.yandex.se.log.SysSource getSource() {
        return source();
    }

    @Override
    @Deprecated
    public final ru.yandex.se.log.TimeContext getTimeContext() {
        return timeContext();
    }

    @Override
    @Deprecated
    public final ru.yandex.se.log.EventTagType getTags() {
        return tags();
    }

    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Override
    @Deprecated
    public final int getDB() {
        return dB();
    }

    @Override
    @Deprecated
    public final int getIdentity() {
        return identity();
    }

    @Override
    @Deprecated
    public final int getLac() {
        return lac();
    }

    @Override
    @Deprecated
    public final int getMcc() {
        return mcc();
    }

    @Override
    @Deprecated
    public final int getMnc() {
        return mnc();
    }

    @Override
    @Deprecated
    public final int getPsc() {
        return psc();
    }

    @Override
    @Deprecated
    public final ru.yandex.se.log.EventTypeEnum getType() {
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
}
