/*
 * Holds one CDMA cell-info system event in final fields. The constructor stores each value, the
 * plain accessors return them, and the get-prefixed deprecated methods forward to those accessors.
 * type() names the event kind, and undead() and solicited() are fixed to false. hashCode() and
 * equals() cover the same ten fields, so events built from equal inputs compare equal and hash
 * alike. The hash is worked out on first use and kept in the only non-final field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Представление события {@link EventTypeEnum#CELLINFOCDMAEVENT}
 */
public final class CellInfoCdmaEvent$CellInfoCdmaEventImpl implements CellInfoCdmaEvent {

    // internals
    private int hashCode = 0;

    // source
    private final SysSource source;

    /**
     * May be null like source and tags; equals and hashCode both accept a null here.
     */
    private final TimeContext timeContext;

    // tags
    private final EventTagType tags;

    /**
     * Последовательный номер полученного системного события
     */
    private final long sequenceNumber;

    /**
     * Cell values are kept exactly as the builder passed them, with no range or sign checks.
     */
    private final int dB;

    private final int bid;

    /**
     * equals compares the coordinates with Double.compare, so 0.0 and -0.0 count as different and
     * NaN matches NaN.
     */
    private final double latitude;

    private final double longitude;

    private final int nid;

    private final int sid;

    /**
     * Parameter order matches the call in CellInfoCdmaEvent$Builder.build(); null references are
     * stored as given.
     */
    public CellInfoCdmaEvent$CellInfoCdmaEventImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, int dB, int bid, double latitude, double longitude, int nid, int sid) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.dB = dB;
        this.bid = bid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.nid = nid;
        this.sid = sid;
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
    public final int bid() {
        return bid;
    }
    @Override
    public final double latitude() {
        return latitude;
    }
    @Override
    public final double longitude() {
        return longitude;
    }
    @Override
    public final int nid() {
        return nid;
    }
    @Override
    public final int sid() {
        return sid;
    }
    /**
     * Fixed kind for this class. equals does not look at it and relies on the instanceof check
     * instead.
     */
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.CELLINFOCDMAEVENT;
    }
    /**
     * undead() and solicited() return false for every CDMA cell-info event, whatever values it
     * holds.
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
     * The hash covers all ten fields in declaration order and is stored after the first call. The
     * write is not synchronized, but every thread computes the same value from the final fields.
     */
    @Override
    public final int hashCode() {
        // Zero means "not computed yet", so an event whose real hash is 0 recomputes it on every
        // call and still returns 0.
        if (hashCode == 0) {
            // Primitives are boxed as Long, Integer and Double. Double.hashCode agrees with the
            // Double.compare test in equals, and a null reference adds 0 to the hash.
            ArrayList<Object> hashFields = new ArrayList<Object>();
            hashFields.add(source());
            hashFields.add(timeContext());
            hashFields.add(tags());
            hashFields.add(sequenceNumber());
            hashFields.add(dB());
            hashFields.add(bid());
            hashFields.add(latitude());
            hashFields.add(longitude());
            hashFields.add(nid());
            hashFields.add(sid());
            hashCode = Arrays.hashCode(hashFields.toArray(new Object[hashFields.size()]));
        }
        return hashCode;
    }

    /**
     * Matches any CellInfoCdmaEvent implementation, not only this class. Source, timeContext
     * and tags are compared, each null-safe: two nulls are equal, null against non-null is not.
     * Sequence number and cell fields are compared too; doubles as Double.equals compares them.
     */
    @Override
    public final boolean equals(Object event) {
        // r starts true, and each failing check sets it to false. There is no early return, so
        // every field is checked even after a mismatch.
        boolean r = true;
        // Any class that implements CellInfoCdmaEvent gets past this test, whatever its own type()
        // returns.
        if (event == null || !(event instanceof CellInfoCdmaEvent)) {
            r = false;
        } else {
            CellInfoCdmaEvent _ev = (CellInfoCdmaEvent) event;
            SysSource _source = _ev.source();
            // The first branch fails when exactly one side is null, and the second fails when both
            // are non-null and equals() is false. When both are null, neither branch fires, so the
            // pair counts as a match.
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
            // Example: two events that differ only in latitude, 55.75 against 55.76, give a
            // non-zero Double.compare, so r becomes false.
            if (sequenceNumber != _ev.sequenceNumber() || dB != _ev.dB() || bid != _ev.bid()
                    || Double.compare(latitude, _ev.latitude()) != 0 || Double.compare(longitude, _ev.longitude()) != 0
                    || nid != _ev.nid() || sid != _ev.sid()) {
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
        // Each deprecated get-prefixed method only calls the matching accessor, so both names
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
     * @see #bid()
     */
    @Deprecated
    @Override
    public final int getBid() {
        return bid();
    }

    /**
     * @see #latitude()
     */
    @Deprecated
    @Override
    public final double getLatitude() {
        return latitude();
    }

    /**
     * @see #longitude()
     */
    @Deprecated
    @Override
    public final double getLongitude() {
        return longitude();
    }

    /**
     * @see #nid()
     */
    @Deprecated
    @Override
    public final int getNid() {
        return nid();
    }

    /**
     * @see #sid()
     */
    @Deprecated
    @Override
    public final int getSid() {
        return sid();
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
