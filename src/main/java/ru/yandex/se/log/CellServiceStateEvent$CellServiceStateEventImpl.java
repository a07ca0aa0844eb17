/*
 * Holds one CellServiceStateEvent as immutable values that the constructor sets and that
 * CellServiceStateEvent$Builder.build supplies. Accessors return the fields, and the deprecated
 * getters delegate to them. equals and hashCode read the same eight values, and the hash is cached
 * after its first computation.
 */
package ru.yandex.se.log;

public final class CellServiceStateEvent$CellServiceStateEventImpl implements ru.yandex.se.log.CellServiceStateEvent {
    private final ru.yandex.se.log.SysSource source;

    private final ru.yandex.se.log.TimeContext timeContext;

    private final ru.yandex.se.log.EventTagType tags;

    private final long sequenceNumber;

    private final ru.yandex.se.log.CellServiceMode mode;

    private final String operatorNumeric;

    private final boolean roaming;

    private final String state;

    /**
     * Each argument is stored as given with no checks; mode, operatorNumeric and state may be
     * null.
     */
    public CellServiceStateEvent$CellServiceStateEventImpl(final ru.yandex.se.log.SysSource source, final ru.yandex.se.log.TimeContext timeContext, final ru.yandex.se.log.EventTagType tags, final long sequenceNumber, final ru.yandex.se.log.CellServiceMode mode, final String operatorNumeric, final boolean roaming, final String state) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.mode = mode;
        this.operatorNumeric = operatorNumeric;
        this.roaming = roaming;
        this.state = state;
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
    public final ru.yandex.se.log.CellServiceMode mode() {
        return mode;
    }

    @Override
    public final String operatorNumeric() {
        return operatorNumeric;
    }

    @Override
    public final boolean roaming() {
        return roaming;
    }

    @Override
    public final String state() {
        return state;
    }

    /**
     * Type of event
     */
    @Override
    public final ru.yandex.se.log.EventTypeEnum type() {
        // Every instance reports CELLSERVICESTATEEVENT, and undead and solicited are always false.
        return ru.yandex.se.log.EventTypeEnum.CELLSERVICESTATEEVENT;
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
     * Zero marks the hash as not yet computed. A true hash of 0 is recomputed on each call but
     * never changes.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            // The eight values go in a fixed order, with primitives boxed, and Arrays.hashCode
            // folds each one as result times 31 plus its hash, with null counting as 0. roaming
            // contributes Boolean's hash, 1231 for true and 1237 for false. Two events differing
            // only in roaming therefore end 6 times 31, or 186, apart.
            final java.util.ArrayList<Object> data = new java.util.ArrayList<Object>();
            data.add(this.source());
            data.add(this.timeContext());
            data.add(this.tags());
            data.add(this.sequenceNumber());
            data.add(this.mode());
            data.add(this.operatorNumeric());
            data.add(this.roaming());
            data.add(this.state());
            // The target array matches the list's size of eight, so toArray fills it in place.
            this.hashCode = java.util.Arrays.hashCode(data.toArray(new Object[8]));
        }
        return this.hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == null || !(other instanceof ru.yandex.se.log.CellServiceStateEvent)) {
            return false;
        } else {
            // Objects, including mode and the two strings, compare null-aware, with both null
            // counting as equal; roaming and the sequence number use ==. Only interface accessors
            // are read, so any CellServiceStateEvent implementation with equal values matches.
            final ru.yandex.se.log.CellServiceStateEvent o = (ru.yandex.se.log.CellServiceStateEvent) other;
            // Equality covers every value that hashCode uses.
            return ((this.source() == null && o.source() == null) || this.source() != null && this.source().equals(o.source()))
            && ((this.timeContext() == null && o.timeContext() == null) || this.timeContext() != null && this.timeContext().equals(o.timeContext()))
            && ((this.tags() == null && o.tags() == null) || this.tags() != null && this.tags().equals(o.tags()))
            && this.sequenceNumber() == o.sequenceNumber()
            && ((this.mode() == null && o.mode() == null) || this.mode() != null && this.mode().equals(o.mode()))
            && ((this.operatorNumeric() == null && o.operatorNumeric() == null) || this.operatorNumeric() != null && this.operatorNumeric().equals(o.operatorNumeric()))
            && this.roaming() == o.roaming()
            && ((this.state() == null && o.state() == null) || this.state() != null && this.state().equals(o.state()));
        }
    }

    /**
     * The deprecated getters below add nothing of their own; each returns the value of its
     * matching accessor.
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
    public final ru.yandex.se.log.CellServiceMode getMode() {
        return mode();
    }

    @Override
    @Deprecated
    public final String getOperatorNumeric() {
        return operatorNumeric();
    }

    @Override
    @Deprecated
    public final boolean getRoaming() {
        return roaming();
    }

    @Override
    @Deprecated
    public final String getState() {
        return state();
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
