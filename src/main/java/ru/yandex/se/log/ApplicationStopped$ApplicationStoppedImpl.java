/*
 * Immutable value object for an application-stopped system event, created by
 * ApplicationStopped$Builder.build. The constructor stores the five values as given, and the
 * accessors return them. type, undead and solicited return constants. hashCode and equals work
 * over the same five values in the same order, and the hash is cached after its first computation.
 * The deprecated get and is methods simply delegate to the plain accessors.
 */
package ru.yandex.se.log;

public final class ApplicationStopped$ApplicationStoppedImpl implements ApplicationStopped {
    private final SysSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final Application application;

    /**
     * Hash cache where 0 means empty. A genuine hash of 0 is recomputed on every call. Racing
     * threads may both compute it, which stays consistent only while the contained objects' hashes
     * stay fixed.
     */
    private int hashCode = 0;

    public ApplicationStopped$ApplicationStoppedImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, Application application) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.application = application;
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

    public final Application application() {
        return application;
    }

    /**
     * Constant kind tag. It is not compared or hashed, so it never makes two events differ.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.APPLICATIONSTOPPED;
    }

    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    /**
     * Hashes the same values equals compares, so equal events share a hash as long as the
     * component types keep their own equals and hashCode in agreement.
     */
    public final int hashCode() {
        if (hashCode == 0) {
            java.util.List<Object> lst = new java.util.ArrayList<Object>();
            lst.add(this.source());
            lst.add(this.timeContext());
            lst.add(this.tags());
            // Boxed to Long, which hashes as (int)(v ^ (v >>> 32)); for example, 9 contributes 9.
            lst.add(this.sequenceNumber());
            lst.add(this.application());
            // Arrays.hashCode starts at 1 and applies 31*h + elementHash per element, with null
            // counting 0, so the order of the adds above changes the result.
            hashCode = java.util.Arrays.hashCode(lst.toArray(new Object[5]));
        }
        return hashCode;
    }

    /**
     * Accepts any ApplicationStopped implementation. It compares source, timeContext, tags,
     * sequenceNumber and application in order and stops at the first mismatch. Two nulls count as equal.
     */
    public final boolean equals(Object o) {
        boolean result = false;
        if (o != null) {
            if (o instanceof ApplicationStopped) {
                ApplicationStopped other = (ApplicationStopped) o;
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
                    // Primitive comparison; of the five fields, this one alone has no null case.
                    if (this.sequenceNumber() != other.sequenceNumber())
                        result = false;
                }
                if (result) {
                    Application fld0 = other.application();
                    Application f0 = this.application();
                    if (f0 != null && fld0 == null || f0 == null && fld0 != null || f0 != null && fld0 != null && !f0.equals(fld0))
                        result = false;
                }
            }
        }
        return result;
    }

    /**
     * The deprecated aliases below each return the matching plain accessor's result and follow any
     * change made to it.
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
    public final Application getApplication() {
        return application();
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
