/*
 * Immutable value object for an application-removed system event, created by the matching
 * builder's build method. The constructor stores the five values as given, and the accessors
 * return them unchanged. The accessors type, undead and solicited return constants and are not
 * stored. hashCode and equals both work over the same five values in the same order, so events
 * that are equal also share a hash, and the hash is computed on first use and then kept. The
 * deprecated get and is methods only delegate to the plain accessors.
 */
package ru.yandex.se.log;

public final class ApplicationRemovedEvent$ApplicationRemovedEventImpl implements ApplicationRemovedEvent {
    private final SysSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final Application info;

    /**
     * Cached hash, where 0 means not yet computed. If the five values really combine to 0, nothing
     * is cached and the hash is recomputed on every call. The field is written without
     * synchronization, so concurrent callers may each compute it; they get the same number as long
     * as the stored objects' own hashes do not change.
     */
    private int hashCode = 0;

    public ApplicationRemovedEvent$ApplicationRemovedEventImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, Application info) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.info = info;
    }

    public final SysSource source() {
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

    public final Application info() {
        return info;
    }

    /**
     * Constant for this concrete kind. It is not compared in equals or hashed, so it never affects
     * equality.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.APPLICATIONREMOVEDEVENT;
    }

    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    /**
     * Built from the same five values that equals compares. Events equal under equals therefore
     * hash alike, provided the stored objects keep equals and hashCode consistent themselves.
     */
    public final int hashCode() {
        if (hashCode == 0) {
            java.util.List<Object> lst = new java.util.ArrayList<Object>();
            lst.add(this.source());
            lst.add(this.timeContext());
            lst.add(this.tags());
            // The long is boxed to Long, whose hash is (int)(v ^ (v >>> 32)); for example, a
            // sequence number of 5 contributes 5.
            lst.add(this.sequenceNumber());
            lst.add(this.info());
            // Arrays.hashCode starts at 1 and folds each element as 31*h + elementHash, with null
            // contributing 0. Swapping two fields therefore changes the result: source X and info
            // null give a different hash than source null and info X.
            hashCode = java.util.Arrays.hashCode(lst.toArray(new Object[5]));
        }
        return hashCode;
    }

    /**
     * Accepts any ApplicationRemovedEvent implementation, not only this class. It compares source,
     * timeContext, tags, sequenceNumber and info in that order and stops at the first mismatch. Two nulls count as
     * equal.
     */
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (o instanceof ApplicationRemovedEvent) {
                ApplicationRemovedEvent other = (ApplicationRemovedEvent) o;
                result = true;
                {
                    SysSource fld0 = other.source();
                    SysSource f0 = this.source();
                    if (f0 != null && fld0 == null || f0 == null && fld0 != null || f0 != null && fld0 != null && !f0.equals(fld0))
                        result = false;
                }
                if (result) {
                    TimeContext fld0 = other.timeContext();
                    TimeContext f0 = this.timeContext();
                    if (f0 != null && fld0 == null || f0 == null && fld0 != null || f0 != null && fld0 != null && !f0.equals(fld0))
                        result = false;
                }
                if (result) {
                    EventTagType fld0 = other.tags();
                    EventTagType f0 = this.tags();
                    if (f0 != null && fld0 == null || f0 == null && fld0 != null || f0 != null && fld0 != null && !f0.equals(fld0))
                        result = false;
                }
                if (result) {
                    // Primitive comparison, so there is no null case here, unlike the four
                    // object-valued fields.
                    if (this.sequenceNumber() != other.sequenceNumber())
                        result = false;
                }
                if (result) {
                    Application fld0 = other.info();
                    Application f0 = this.info();
                    if (f0 != null && fld0 == null || f0 == null && fld0 != null || f0 != null && fld0 != null && !f0.equals(fld0))
                        result = false;
                }
            }
        }
        return result;
    }

    /**
     * The deprecated bean-style aliases from here on return exactly what the plain accessors
     * return; any change to an accessor also reaches its alias.
     */
    @Deprecated
    public final SysSource getSource() {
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
    public final Application getInfo() {
        return info();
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
