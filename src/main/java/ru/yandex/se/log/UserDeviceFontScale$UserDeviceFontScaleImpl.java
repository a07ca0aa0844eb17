/*
 * Holds one font-scale event as built by UserDeviceFontScale$Builder. The constructor copies the
 * application source, time context, tags, sequence number and float font scale into final fields.
 * Plain accessors return them, and the deprecated getters delegate to those accessors. type(),
 * undead() and solicited() return constants. equals and hashCode agree on all five stored fields,
 * with the float compared by its bit pattern, and hashCode caches its first nonzero result.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * настройка масштаба шрифта
 */
public final class UserDeviceFontScale$UserDeviceFontScaleImpl implements UserDeviceFontScale {

    /**
     * Typed as ApplicationSource; the builder casts to it, so a mismatched source throws
     * ClassCastException inside build().
     */
    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;

    /**
     * Конструктор для UserDeviceFontScale
     * @param source ApplicationSource
     * @param timeContext TimeContext
     * @param tags EventTagType
     * @param sequenceNumber long
     * @param fontScale float
     */
public UserDeviceFontScale$UserDeviceFontScaleImpl(
        ApplicationSource source, 
        TimeContext timeContext, 
        EventTagType tags, 
        long sequenceNumber, 
        float fontScale) {
        // fontScale is a primitive, so an unset builder value arrives here as 0.0f rather than
        // null.
        this.fontScale = fontScale;
    
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }    private final float fontScale;

    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final ApplicationSource getSource() {
        return source();
    }
    @Override
    public final ApplicationSource source() {
        return source;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }
    @Override
    public final TimeContext timeContext() {
        return timeContext;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }
    @Override
    public final EventTagType tags() {
        return tags;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }
    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final float getFontScale() {
        return fontScale();
    }
    @Override
    public final float fontScale() {
        return fontScale;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }
    @Override
    public final EventTypeEnum type() {
        // Returned as a constant, so the event type is never part of equality.
        return EventTypeEnum.USERDEVICEFONTSCALE;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final boolean isUndead() {
        return undead();
    }
    @Override
    public final boolean undead() {
        return false;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }
    @Override
    public final boolean solicited() {
        return false;
    }

    /**
     * Zero doubles as "not computed", so a genuine hash of 0 is recomputed on every call.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            ArrayList<Object> items = new ArrayList<>();
            items.add(this.source());
            items.add(this.timeContext());
            items.add(this.tags());
            items.add(this.sequenceNumber());
            // fontScale is hashed and compared by equals.
            items.add(this.fontScale());
            // fontScale is boxed to a Float, whose hash is its floatToIntBits value, the same bits
            // equals compares. This keeps equal objects hashing alike, including NaN.
            hashCode = Arrays.hashCode(items.toArray(new Object[5]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        // Any UserDeviceFontScale implementation can compare equal to this one, because only
        // interface accessors are read.
        if (object == null || !(object instanceof UserDeviceFontScale)) {
            return false;
        }
        // The float has no null case, so after the three reference checks only the two primitives
        // remain.
        UserDeviceFontScale other = (UserDeviceFontScale)object;
        ApplicationSource thisSource = this.source();
        ApplicationSource otherSource = other.source();
        // source, timeContext, tags, sequenceNumber and fontScale are all compared.
        if (thisSource == null && otherSource == null || thisSource != null && otherSource != null && thisSource.equals(otherSource)) {
            TimeContext thisTimeContext = this.timeContext();
            TimeContext otherTimeContext = other.timeContext();
            if (thisTimeContext == null && otherTimeContext == null || thisTimeContext != null && otherTimeContext != null && thisTimeContext.equals(otherTimeContext)) {
                EventTagType thisTags = this.tags();
                EventTagType otherTags = other.tags();
                if (thisTags == null && otherTags == null || thisTags != null && otherTags != null && thisTags.equals(otherTags)) {
                    // Bit comparison makes NaN equal NaN, but 0.0f (bits 0) and -0.0f (bits
                    // 0x80000000) unequal, although == would treat both pairs the other way.
                    if (this.sequenceNumber() == other.sequenceNumber() && Float.floatToIntBits(this.fontScale()) == Float.floatToIntBits(other.fontScale())) {
                        result = true;
                    }
                }
            }
        }
        return result;
    }

}
