/*
 * Carries a locale event as five final fields, each readable through a plain accessor and a
 * get-prefixed one. Event type, undead and solicited are constants. Equality is by value against
 * any UserLocaleEvent, and the hash is computed once and kept.
 */
package ru.yandex.se.log;

import java.util.Arrays;

/**
 * Immutable value holder. Type is fixed to USERLOCALEEVENT.
 */
public final class UserLocaleEvent$UserLocaleEventImpl implements UserLocaleEvent {
    /**
     * Zero means the hash is not computed yet. A hash that really is 0 is recomputed on each call,
     * which changes nothing because the fields never change.
     */
    private int hashCode = 0;
    private final DeviceSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final Locale locale;

    public UserLocaleEvent$UserLocaleEventImpl(DeviceSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, Locale locale) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.locale = locale;
    }

    public DeviceSource source() {
        return source;
    }

    @Deprecated
    public DeviceSource getSource() {
        return source;
    }

    public TimeContext timeContext() {
        return timeContext;
    }

    @Deprecated
    public TimeContext getTimeContext() {
        return timeContext;
    }

    public EventTagType tags() {
        return tags;
    }

    @Deprecated
    public EventTagType getTags() {
        return tags;
    }

    public long sequenceNumber() {
        return sequenceNumber;
    }

    @Deprecated
    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public Locale locale() {
        return locale;
    }

    @Deprecated
    public Locale getLocale() {
        return locale;
    }

    public EventTypeEnum type() {
        return EventTypeEnum.USERLOCALEEVENT;
    }

    @Deprecated
    public EventTypeEnum getType() {
        return EventTypeEnum.USERLOCALEEVENT;
    }

    public boolean undead() {
        return false;
    }

    @Deprecated
    public boolean isUndead() {
        return false;
    }

    public boolean solicited() {
        return false;
    }

    @Deprecated
    public boolean isSolicited() {
        return false;
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            // The long is boxed into the array, and the five fields that equals compares are
            // hashed in declaration order.
            hashCode = Arrays.hashCode(new Object[] {source, timeContext, tags, sequenceNumber, locale});
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object object) {
        // Any UserLocaleEvent implementation may compare equal, and a null argument returns false
        // here.
        if (!(object instanceof UserLocaleEvent)) {
            return false;
        }
        UserLocaleEvent other = (UserLocaleEvent) object;
        // Fields are read through the other side's accessors; type, undead and solicited are left
        // out, since they are constants for this class.
        return eq(source, other.source())
                && eq(timeContext, other.timeContext())
                && eq(tags, other.tags())
                && sequenceNumber == other.sequenceNumber()
                && eq(locale, other.locale());
    }

    private static boolean eq(Object a, Object b) {
        // null equals only null, and a non-null value decides through its own equals.
        return a == null ? b == null : a.equals(b);
    }
}
