/*
 * Holds one immutable shown event that carries only the four values common to UI events: source,
 * time context, tags and sequence number, all fixed by the constructor. type() returns a fixed
 * enum constant, and undead() and solicited() are both always false. hashCode() is computed lazily
 * from the four values and cached, and equals() compares the same four. The deprecated get/is
 * methods forward to the plain accessors.
 */
package ru.yandex.se.log;

public final class AllServicesNativeShownEvent$AllServicesNativeShownEventImpl implements AllServicesNativeShownEvent {
    private final UiSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    public AllServicesNativeShownEvent$AllServicesNativeShownEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }
    public final UiSource source() {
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
    public final EventTypeEnum type() {
        return EventTypeEnum.ALLSERVICESNATIVESHOWNEVENT;
    }
    public final boolean undead() {
        return false;
    }
    public final boolean solicited() {
        return false;
    }
    /**
     * A stored 0 means not yet computed, so a hash that genuinely equals 0 is recomputed each
     * time.
     */
    private int hashCode = 0;
    public final int hashCode() {
        if (hashCode == 0) {
            java.util.ArrayList array = new java.util.ArrayList<Object>();
            array.add(source());
            array.add(timeContext());
            array.add(tags());
            array.add(sequenceNumber());
            // Null elements count as 0 in Arrays.hashCode, so with no source, time context or tags
            // and sequence number 0, the cached value is 31^4 = 923521.
            hashCode = java.util.Arrays.hashCode(array.toArray(new Object[4]));
        }
        return hashCode;
    }
    /**
     * Each reference field matches when both sides are null, or both are non-null and equal. Any
     * implementation of the interface can compare equal, not only this class.
     */
    public final boolean equals(final Object obj) {
        // sequenceNumber is compared here as it is included in hashCode().
        return (obj != null && obj instanceof AllServicesNativeShownEvent) && (((AllServicesNativeShownEvent) obj).source() == null ? source() == null : (source() == null || ((AllServicesNativeShownEvent) obj).source() == null) ? false : source().equals(((AllServicesNativeShownEvent) obj).source())) && (((AllServicesNativeShownEvent) obj).timeContext() == null ? timeContext() == null : (timeContext() == null || ((AllServicesNativeShownEvent) obj).timeContext() == null) ? false : timeContext().equals(((AllServicesNativeShownEvent) obj).timeContext())) && (((AllServicesNativeShownEvent) obj).tags() == null ? tags() == null : (tags() == null || ((AllServicesNativeShownEvent) obj).tags() == null) ? false : tags().equals(((AllServicesNativeShownEvent) obj).tags())) && sequenceNumber() == ((AllServicesNativeShownEvent) obj).sequenceNumber();
    }
    @Deprecated
    public final UiSource getSource() {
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
