/*
 * Holds one user-birth event as produced by UserBirthEvent$Builder.build(). Construction fills
 * five final fields: the device source, time context, tags, sequence number and birth timestamp.
 * The unprefixed accessors return those fields, and the deprecated get and is forms call them.
 * type(), undead() and solicited() return per-class constants. equality and hashing cover exactly
 * the stored fields, and the hash is cached after its first nonzero computation.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class UserBirthEvent$UserBirthEventImpl implements UserBirthEvent {

    /**
     * Typed as DeviceSource; the builder's cast to this type throws ClassCastException for other
     * sources, and safeBuild catches it.
     */
    private final DeviceSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;

    /**
     * Конструктор для UserBirthEvent
     * @param source DeviceSource
     * @param timeContext TimeContext
     * @param tags EventTagType
     * @param sequenceNumber long
     * @param birthTimestamp Timestamp
     */
public UserBirthEvent$UserBirthEventImpl(
        DeviceSource source, 
        TimeContext timeContext, 
        EventTagType tags, 
        long sequenceNumber, 
        Timestamp birthTimestamp) {
        // birthTimestamp is assigned first, but all five final fields are set before construction
        // ends, so the order has no effect.
        this.birthTimestamp = birthTimestamp;
    
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }    private final Timestamp birthTimestamp;

    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final DeviceSource getSource() {
        // Returns the same field as source(), so both names stay in step.
        return source();
    }
    @Override
    public final DeviceSource source() {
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
    public final Timestamp getBirthTimestamp() {
        return birthTimestamp();
    }
    @Override
    public final Timestamp birthTimestamp() {
        return birthTimestamp;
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
        // Constant per class, never stored, and so ignored by equals and hashCode.
        return EventTypeEnum.USERBIRTHEVENT;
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
        // True for every UserBirthEvent instance, unlike the banned and font-scale events, which
        // return false; it is not part of equality.
        return true;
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
     * A computed hash of 0 is never cached, because 0 is the marker for "not yet computed".
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            // Example: with every reference null and sequenceNumber 5, the boxed Long hashes to 5,
            // so Arrays.hashCode gives ((31^4) + 5) × 31 = (923521 + 5) × 31 = 28629306.
            ArrayList<Object> items = new ArrayList<>();
            items.add(this.source());
            items.add(this.timeContext());
            items.add(this.tags());
            items.add(this.sequenceNumber());
            items.add(this.birthTimestamp());
            // Hash covers the same five fields that equals compares.
            hashCode = Arrays.hashCode(items.toArray(new Object[5]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        // Matches any UserBirthEvent implementation, comparing through its accessors rather than
        // its fields.
        if (object == null || !(object instanceof UserBirthEvent)) {
            return false;
        }
        UserBirthEvent other = (UserBirthEvent)object;
        DeviceSource thisSource = this.source();
        DeviceSource otherSource = other.source();
        // Null matches only null in each field; sequenceNumber is compared last.
        if (thisSource == null && otherSource == null || thisSource != null && otherSource != null && thisSource.equals(otherSource)) {
            TimeContext thisTimeContext = this.timeContext();
            TimeContext otherTimeContext = other.timeContext();
            if (thisTimeContext == null && otherTimeContext == null || thisTimeContext != null && otherTimeContext != null && thisTimeContext.equals(otherTimeContext)) {
                EventTagType thisTags = this.tags();
                EventTagType otherTags = other.tags();
                if (thisTags == null && otherTags == null || thisTags != null && otherTags != null && thisTags.equals(otherTags)) {
                    Timestamp thisBirthTimestamp = this.birthTimestamp();
                    Timestamp otherBirthTimestamp = other.birthTimestamp();
                    if (thisBirthTimestamp == null && otherBirthTimestamp == null || thisBirthTimestamp != null && otherBirthTimestamp != null && thisBirthTimestamp.equals(otherBirthTimestamp)) {
                        // Evaluated only after source, timeContext, tags and birthTimestamp all
                        // match.
                        result = this.sequenceNumber() == other.sequenceNumber();
                    }
                }
            }
        }
        return result;
    }

}
