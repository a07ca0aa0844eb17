/*
 * Holds one immutable KLLiteLocationEvent: the constructor stores eight values in final fields,
 * each with an accessor and a deprecated get-prefixed alias that delegates to it. type() is fixed
 * to KLLITELOCATIONEVENT, and undead() and solicited() always return false. hashCode() and
 * equals() read the same eight values through the accessors. equals() accepts any
 * KLLiteLocationEvent implementation, not just this class.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class KLLiteLocationEvent$KLLiteLocationEventImpl implements KLLiteLocationEvent {
    public KLLiteLocationEvent$KLLiteLocationEventImpl(
            final ApplicationSource source,
            final TimeContext timeContext,
            final EventTagType tags,
            final long sequenceNumber,
            final Timestamp date,
            final float latitude,
            final float longitude,
            final float accuracy
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.date = date;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    private final ApplicationSource source;
    
    @Override
    public final ApplicationSource source() {
        return this.source;
    }
    
    @Deprecated
    public final ApplicationSource getSource() {
        return this.source();
    }
    
    private final TimeContext timeContext;
    
    public final TimeContext timeContext() {
        return this.timeContext;
    }
    
    @Deprecated
    public final TimeContext getTimeContext() {
        return this.timeContext();
    }
    
    private final EventTagType tags;
    
    public final EventTagType tags() {
        return this.tags;
    }
    
    @Deprecated
    public final EventTagType getTags() {
        return this.tags();
    }
    
    private final long sequenceNumber;
    
    public final long sequenceNumber() {
        return this.sequenceNumber;
    }
    
    @Deprecated
    public final long getSequenceNumber() {
        return this.sequenceNumber();
    }
    
    private final Timestamp date;
    
    public final Timestamp date() {
        return this.date;
    }
    
    @Deprecated
    public final Timestamp getDate() {
        return this.date();
    }
    
    /**
     * Stored as given; no range check is made on latitude, longitude or accuracy.
     */
    private final float latitude;
    
    public final float latitude() {
        return this.latitude;
    }
    
    @Deprecated
    public final float getLatitude() {
        return this.latitude();
    }
    
    private final float longitude;
    
    public final float longitude() {
        return this.longitude;
    }
    
    @Deprecated
    public final float getLongitude() {
        return this.longitude();
    }
    
    private final float accuracy;
    
    public final float accuracy() {
        return this.accuracy;
    }
    
    @Deprecated
    public final float getAccuracy() {
        return this.accuracy();
    }
    
    public final EventTypeEnum type() {
        return EventTypeEnum.KLLITELOCATIONEVENT;
    }
    
    @Deprecated
    public final EventTypeEnum getType() {
        return this.type();
    }
    
    @Override
    public final boolean undead() {
        return false;
    }
    
    @Deprecated
    public final boolean isUndead() {
        return this.undead();
    }
    
    @Override
    public final boolean solicited() {
        return false;
    }
    
    @Deprecated
    public final boolean isSolicited() {
        return this.solicited();
    }
    
    /**
     * 0 means not yet computed; the fields are final so the cache cannot go stale, and a hash that
     * is truly 0 is recomputed on every call.
     */
    private int hashCode = 0;
    
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            ArrayList<Object> list = new ArrayList<Object>();
            list.add(this.source());
            list.add(this.timeContext());
            list.add(this.tags());
            list.add(this.sequenceNumber());
            list.add(this.date());
            // Floats are boxed to Float, whose hash is Float.floatToIntBits, the same bits
            // equals() compares, so equal events hash alike.
            list.add(this.latitude());
            list.add(this.longitude());
            list.add(this.accuracy());
            // Arrays.hashCode folds the eight element hashes as 31 * result + h starting from 1,
            // with null counting as 0.
            hashCode = Arrays.hashCode(list.toArray(new Object[8]));
        }
        return hashCode;
    }
    
    /**
     * Compares the same eight fields that hashCode includes; the floats are compared by
     * their bits, as their boxed forms are.
     */
    @Override
    public final boolean equals(final Object o) {
        boolean result = false;
        if ((o != null) && (o instanceof KLLiteLocationEvent)) {
        final KLLiteLocationEvent other = (KLLiteLocationEvent) o;
        // The do/while(false) block lets each mismatch break to the return with result still
        // false.
        do {
            final ApplicationSource otherValue = other.source();
            final ApplicationSource value = this.source();
            // Null-safe: two nulls match, a single null fails, otherwise the value's equals()
            // decides.
            if ((value != null && otherValue == null)
                    || (value == null && otherValue != null)
                    || (value != null && otherValue != null && !value.equals(otherValue))) {
                break;
            }
            final TimeContext otherValue_1 = other.timeContext();
            final TimeContext value_1 = this.timeContext();
            if ((value_1 != null && otherValue_1 == null)
                    || (value_1 == null && otherValue_1 != null)
                    || (value_1 != null && otherValue_1 != null && !value_1.equals(otherValue_1))) {
                break;
            }
            final EventTagType otherValue_2 = other.tags();
            final EventTagType value_2 = this.tags();
            if ((value_2 != null && otherValue_2 == null)
                    || (value_2 == null && otherValue_2 != null)
                    || (value_2 != null && otherValue_2 != null && !value_2.equals(otherValue_2))) {
                break;
            }
            final Timestamp otherValue_3 = other.date();
            final Timestamp value_3 = this.date();
            if ((value_3 != null && otherValue_3 == null)
                    || (value_3 == null && otherValue_3 != null)
                    || (value_3 != null && otherValue_3 != null && !value_3.equals(otherValue_3))) {
                break;
            }
            // Bit comparison makes NaN equal NaN but 0.0f differ from -0.0f. For example, two
            // events that differ only in a latitude of 0.0f versus -0.0f are not equal, and since
            // those bits are 0 and 0x80000000 they also hash differently.
            if (this.sequenceNumber() != other.sequenceNumber()
                    || Float.floatToIntBits(this.latitude()) != Float.floatToIntBits(other.latitude())
                    || Float.floatToIntBits(this.longitude()) != Float.floatToIntBits(other.longitude())
                    || Float.floatToIntBits(this.accuracy()) != Float.floatToIntBits(other.accuracy())) {
                break;
            }
            result = true;
        } while(false);
        }
        return result;
    }
}
