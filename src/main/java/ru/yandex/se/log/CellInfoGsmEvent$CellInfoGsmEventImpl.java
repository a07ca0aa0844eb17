/*
 * Holds one GSM cell-info system event in final fields, filled in by the constructor and read back
 * through the accessors. The deprecated get-prefixed methods forward to those accessors. type()
 * gives the fixed event kind, and undead() and solicited() return false. equals() and hashCode()
 * use the same nine fields, so equal events hash alike. The hash is computed lazily and cached in
 * the only non-final field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Представление события {@link EventTypeEnum#CELLINFOGSMEVENT}
 */
public final class CellInfoGsmEvent$CellInfoGsmEventImpl implements CellInfoGsmEvent {

    // internals
    private int hashCode = 0;

    // source
    private final SysSource source;

    /**
     * Null is allowed here; equals and hashCode both handle a null time context, as they do for
     * source and tags.
     */
    private final TimeContext timeContext;

    // tags
    private final EventTagType tags;

    /**
     * Последовательный номер полученного системного события
     */
    private final long sequenceNumber;

    /**
     * The cell values are stored as the builder supplied them, without any range check.
     */
    private final int dB;

    private final int cid;

    private final int lac;

    private final int mcc;

    private final int mnc;

    /**
     * Parameter order matches the call in CellInfoGsmEvent$Builder.build().
     */
    public CellInfoGsmEvent$CellInfoGsmEventImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, int dB, int cid, int lac, int mcc, int mnc) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.dB = dB;
        this.cid = cid;
        this.lac = lac;
        this.mcc = mcc;
        this.mnc = mnc;
    }

    @Override
    public final SysSource source() {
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
    public final int dB() {
        return dB;
    }
    @Override
    public final int cid() {
        return cid;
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
    /**
     * Constant kind for this class. equals does not compare it and depends on the instanceof
     * check.
     */
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.CELLINFOGSMEVENT;
    }
    /**
     * undead() and solicited() are constant false for GSM cell-info events.
     */
    @Override
    public final boolean undead() {
        return false;
    }
    @Override
    public final boolean solicited() {
        return false;
    }

    /**
     * The hash covers all nine fields in declaration order and is cached after the first
     * computation. An unsynchronized write is harmless because every thread derives the same
     * value.
     */
    @Override
    public final int hashCode() {
        // Zero stands for "not computed", so an event whose real hash is 0 is hashed again on each
        // call, with the same result.
        if (hashCode == 0) {
            // The sequence number is boxed as Long and the cell values as Integer; a null source,
            // time context or tags counts as 0 in Arrays.hashCode.
            ArrayList<Object> hashFields = new ArrayList<Object>();
            hashFields.add(source());
            hashFields.add(timeContext());
            hashFields.add(tags());
            hashFields.add(sequenceNumber());
            hashFields.add(dB());
            hashFields.add(cid());
            hashFields.add(lac());
            hashFields.add(mcc());
            hashFields.add(mnc());
            hashCode = Arrays.hashCode(hashFields.toArray(new Object[hashFields.size()]));
        }
        return hashCode;
    }

    /**
     * Accepts any CellInfoGsmEvent implementation. It compares source, timeContext and tags
     * with null-safe equality, and sequenceNumber, dB, cid, lac, mcc and mnc by value.
     */
    @Override
    public final boolean equals(Object event) {
        // Every check runs and only lowers r to false; nothing returns early.
        boolean r = true;
        // Any CellInfoGsmEvent implementation passes this test, whatever its type() reports.
        if (event == null || !(event instanceof CellInfoGsmEvent)) {
            r = false;
        } else {
            CellInfoGsmEvent _ev = (CellInfoGsmEvent) event;
            SysSource _source = _ev.source();
            // This fails when exactly one source is null, or when both are non-null and unequal.
            // Two nulls count as equal, and the same pattern repeats for time context and tags.
            if (source != null && _source == null || source == null && _source != null) {
                r = false;
            } else if (!(source == null && _source == null) && !source.equals(_source)) {
                r = false;
            }
            TimeContext _timeContext = _ev.timeContext();
            if (timeContext != null && _timeContext == null || timeContext == null && _timeContext != null) {
                r = false;
            } else if (!(timeContext == null && _timeContext == null) && !timeContext.equals(_timeContext)) {
                r = false;
            }
            EventTagType _tags = _ev.tags();
            if (tags != null && _tags == null || tags == null && _tags != null) {
                r = false;
            } else if (!(tags == null && _tags == null) && !tags.equals(_tags)) {
                r = false;
            }
            // Example: mcc 250 on both sides but mnc 1 against 2 makes the last test true, so r
            // becomes false.
            if (sequenceNumber != _ev.sequenceNumber() || dB != _ev.dB() || cid != _ev.cid()
                    || lac != _ev.lac() || mcc != _ev.mcc() || mnc != _ev.mnc()) {
                r = false;
            }
        }
        return r;
    }

    /**
     * @see #source()
     */
    @Deprecated
    @Override
    public final SysSource getSource() {
        // The deprecated get-prefixed methods just call the matching accessor, so both names
        // return the same value.
        return source();
    }

    /**
     * @see #timeContext()
     */
    @Deprecated
    @Override
    public final TimeContext getTimeContext() {
        return timeContext();
    }

    /**
     * @see #tags()
     */
    @Deprecated
    @Override
    public final EventTagType getTags() {
        return tags();
    }

    /**
     * @see #sequenceNumber()
     */
    @Deprecated
    @Override
    public final long getSequenceNumber() {
        return sequenceNumber();
    }

    /**
     * @see #dB()
     */
    @Deprecated
    @Override
    public final int getDB() {
        return dB();
    }

    /**
     * @see #cid()
     */
    @Deprecated
    @Override
    public final int getCid() {
        return cid();
    }

    /**
     * @see #lac()
     */
    @Deprecated
    @Override
    public final int getLac() {
        return lac();
    }

    /**
     * @see #mcc()
     */
    @Deprecated
    @Override
    public final int getMcc() {
        return mcc();
    }

    /**
     * @see #mnc()
     */
    @Deprecated
    @Override
    public final int getMnc() {
        return mnc();
    }

    /**
     * @see #type()
     */
    @Deprecated
    @Override
    public final EventTypeEnum getType() {
        return type();
    }

    /**
     * @see #undead()
     */
    @Deprecated
    @Override
    public final boolean isUndead() {
        return undead();
    }

    /**
     * @see #solicited()
     */
    @Deprecated
    @Override
    public final boolean isSolicited() {
        return solicited();
    }
}
