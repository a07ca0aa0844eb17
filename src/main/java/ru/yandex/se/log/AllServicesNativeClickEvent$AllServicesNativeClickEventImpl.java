/*
 * Holds one immutable click event with six values set once by the constructor: the UI source, time
 * context, tags, sequence number, clicked position and item type. Accessors return the fields as
 * stored, type() reports a fixed enum constant, and undead() and solicited() are both always
 * false. hashCode() and equals() are built over the same six values, with the hash computed lazily
 * and cached in a field. The deprecated get/is methods just forward to the plain accessors.
 */
package ru.yandex.se.log;

public final class AllServicesNativeClickEvent$AllServicesNativeClickEventImpl implements AllServicesNativeClickEvent {
    private final UiSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final int position;
    private final String itemType;
    public AllServicesNativeClickEvent$AllServicesNativeClickEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final int position, final String itemType) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.position = position;
        this.itemType = itemType;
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
    public final int position() {
        return position;
    }
    public final String itemType() {
        return itemType;
    }
    public final EventTypeEnum type() {
        return EventTypeEnum.ALLSERVICESNATIVECLICKEVENT;
    }
    public final boolean undead() {
        return false;
    }
    public final boolean solicited() {
        return false;
    }
    /**
     * Zero means not yet computed, so a combined hash that really is 0 is recomputed on every
     * call. The fields are final, so concurrent callers that race here store the same value.
     */
    private int hashCode = 0;
    public final int hashCode() {
        if (hashCode == 0) {
            java.util.ArrayList array = new java.util.ArrayList<Object>();
            array.add(source());
            array.add(timeContext());
            array.add(tags());
            // The long and int below are boxed to Long and Integer, so they hash by value; for
            // example sequenceNumber 5 contributes 5.
            array.add(sequenceNumber());
            array.add(position());
            array.add(itemType());
            // Arrays.hashCode starts at 1 and folds in each element as 31*h plus its hash, with
            // null counting as 0. With every reference null and both numbers 0, the result is 31^6
            // = 887503681.
            hashCode = java.util.Arrays.hashCode(array.toArray(new Object[6]));
        }
        return hashCode;
    }
    /**
     * For each reference field, the nested ternary makes two nulls equal and a null against a
     * non-null unequal, and otherwise defers to the field's own equals; the two numbers compare
     * with ==.
     */
    public final boolean equals(final Object obj) {
        // Equality covers the six fields that the hash covers.
        // Any implementation of the interface can match, not just this class.
        return (obj != null && obj instanceof AllServicesNativeClickEvent) && (((AllServicesNativeClickEvent) obj).source() == null ? source() == null : (source() == null || ((AllServicesNativeClickEvent) obj).source() == null) ? false : source().equals(((AllServicesNativeClickEvent) obj).source())) && (((AllServicesNativeClickEvent) obj).timeContext() == null ? timeContext() == null : (timeContext() == null || ((AllServicesNativeClickEvent) obj).timeContext() == null) ? false : timeContext().equals(((AllServicesNativeClickEvent) obj).timeContext())) && (((AllServicesNativeClickEvent) obj).tags() == null ? tags() == null : (tags() == null || ((AllServicesNativeClickEvent) obj).tags() == null) ? false : tags().equals(((AllServicesNativeClickEvent) obj).tags())) && sequenceNumber() == ((AllServicesNativeClickEvent) obj).sequenceNumber() && position() == ((AllServicesNativeClickEvent) obj).position() && (((AllServicesNativeClickEvent) obj).itemType() == null ? itemType() == null : (itemType() == null || ((AllServicesNativeClickEvent) obj).itemType() == null) ? false : itemType().equals(((AllServicesNativeClickEvent) obj).itemType()));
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
    public final int getPosition() {
        return position();
    }
    @Deprecated
    public final String getItemType() {
        return itemType();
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
