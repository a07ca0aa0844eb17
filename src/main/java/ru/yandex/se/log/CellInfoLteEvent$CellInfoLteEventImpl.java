/*
 * Holds one LTE cell-info system event in final fields, set once by the constructor and returned
 * by the accessors. The deprecated get-prefixed methods forward to those accessors. type() names
 * the event kind, and undead() and solicited() are false. equals() and hashCode() cover the same
 * eleven fields, so events built from equal inputs are equal and share a hash. The hash is
 * computed on first request and cached in the only non-final field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Представление события {@link EventTypeEnum#CELLINFOLTEEVENT}
 */
public final class CellInfoLteEvent$CellInfoLteEventImpl implements CellInfoLteEvent {

    // internals
    private int hashCode = 0;

    // source
    private final SysSource source;

    /**
     * May be null; equals and hashCode both treat a null time context as a valid value, as they do
     * for source and tags.
     */
    private final TimeContext timeContext;

    // tags
    private final EventTagType tags;

    /**
     * Последовательный номер полученного системного события
     */
    private final long sequenceNumber;

    /**
     * The cell values are kept exactly as passed, with no check on range or sign.
     */
    private final int dB;

    private final int identity;

    /**
     * timingAdvance is compared and hashed as a plain int, like the other cell values.
     */
    private final int timingAdvance;

    private final int mcc;

    private final int mnc;

    private final int pcid;

    private final int tac;

    /**
     * Parameter order matches the call in CellInfoLteEvent$Builder.build(); null references are
     * stored as they are.
     */
    public CellInfoLteEvent$CellInfoLteEventImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, int dB, int identity, int timingAdvance, int mcc, int mnc, int pcid, int tac) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.dB = dB;
        this.identity = identity;
        this.timingAdvance = timingAdvance;
        this.mcc = mcc;
        this.mnc = mnc;
        this.pcid = pcid;
        this.tac = tac;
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
    public final int identity() {
        return identity;
    }
    @Override
    public final int timingAdvance() {
        return timingAdvance;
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
    public final int pcid() {
        return pcid;
    }
    @Override
    public final int tac() {
        return tac;
    }
    /**
     * Fixed kind for this class. equals does not compare it and relies on the instanceof test.
     */
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.CELLINFOLTEEVENT;
    }
    /**
     * undead() and solicited() return false for every LTE cell-info event.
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
     * The hash covers all eleven fields in declaration order and is stored after the first call.
     * The write is not synchronized, but any thread computes the same value from the final fields.
     */
    @Override
    public final int hashCode() {
        // Zero marks "not yet computed", so an event whose true hash is 0 recomputes it on every
        // call and still returns 0.
        if (hashCode == 0) {
            // The long is boxed as Long and the ints as Integer; a null reference field adds 0 in
            // Arrays.hashCode.
            ArrayList<Object> hashFields = new ArrayList<Object>();
            hashFields.add(source());
            hashFields.add(timeContext());
            hashFields.add(tags());
            hashFields.add(sequenceNumber());
            hashFields.add(dB());
            hashFields.add(identity());
            hashFields.add(timingAdvance());
            hashFields.add(mcc());
            hashFields.add(mnc());
            hashFields.add(pcid());
            hashFields.add(tac());
            hashCode = Arrays.hashCode(hashFields.toArray(new Object[hashFields.size()]));
        }
        return hashCode;
    }

    /**
     * Any CellInfoLteEvent implementation can be equal. Source, timeContext and tags are
     * compared null-safely; the sequence number and the seven cell fields are compared by value.
     */
    @Override
    public final boolean equals(Object event) {
        // r starts true and only ever turns false; every comparison runs, even after a mismatch.
        boolean r = true;
        // Any class implementing CellInfoLteEvent passes this test, whatever its type() reports.
        if (event == null || !(event instanceof CellInfoLteEvent)) {
            r = false;
        } else {
            CellInfoLteEvent _ev = (CellInfoLteEvent) event;
            SysSource _source = _ev.source();
            // The first branch fails when exactly one source is null, and the else-if fails when
            // both are present but unequal. Two nulls are a match, and the same rule applies to
            // time context and tags.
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
            // Example: events that match except for tac, 7700 against 7701, make the final test
            // true, and r becomes false.
            if (sequenceNumber != _ev.sequenceNumber() || dB != _ev.dB() || identity != _ev.identity()
                    || timingAdvance != _ev.timingAdvance() || mcc != _ev.mcc() || mnc != _ev.mnc()
                    || pcid != _ev.pcid() || tac != _ev.tac()) {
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
        // The deprecated get-prefixed methods only delegate to the matching accessor, so both
        // names give the same result.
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
     * @see #identity()
     */
    @Deprecated
    @Override
    public final int getIdentity() {
        return identity();
    }

    /**
     * @see #timingAdvance()
     */
    @Deprecated
    @Override
    public final int getTimingAdvance() {
        return timingAdvance();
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
     * @see #pcid()
     */
    @Deprecated
    @Override
    public final int getPcid() {
        return pcid();
    }

    /**
     * @see #tac()
     */
    @Deprecated
    @Override
    public final int getTac() {
        return tac();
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
