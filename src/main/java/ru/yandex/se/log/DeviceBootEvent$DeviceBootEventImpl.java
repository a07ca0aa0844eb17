/*
 * Holds one device boot event as an immutable value of source, time context, tags and sequence
 * number. Its kind is fixed to DEVICEBOOTEVENT and the undead and solicited flags are constant
 * false. Equality and hashing use these four fields, and the deprecated get and is methods forward
 * to the current accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Device boot event.
 */
public final class DeviceBootEvent$DeviceBootEventImpl implements DeviceBootEvent {
    
    private final DeviceSource source;
    
    private final TimeContext timeContext;
    
    private final EventTagType tags;
    
    private final long sequenceNumber;
    
    /**
     * Cached hash; it stays 0 until first use, and a computed hash of 0 is recomputed on each
     * call.
     */
    private int hashCode = 0;
    
    /**
     * Creates new instance of {@link ru.yandex.se.log.DeviceBootEvent$DeviceBootEventImpl} with required fields.
     */
    public DeviceBootEvent$DeviceBootEventImpl(DeviceSource source,TimeContext timeContext,EventTagType tags,long sequenceNumber) {
        // Values are stored without checks; nulls are allowed and count as equal only to nulls in
        // equals.
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public final DeviceSource source() {
        return this.source;
    }
    
    @Override
    public final TimeContext timeContext() {
        return this.timeContext;
    }
    
    @Override
    public final EventTagType tags() {
        return this.tags;
    }
    
    @Override
    public final long sequenceNumber() {
        return this.sequenceNumber;
    }
    
    @Override
    public final EventTypeEnum type() {
        // Constant for this class, independent of the field values.
        return EventTypeEnum.DEVICEBOOTEVENT;
    }

    @Override
    public final boolean undead() {
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }

    /**
     * Hash covers the same fields that equals compares, including sequenceNumber.
     */
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            ArrayList<Object> hco = new ArrayList<Object>();
            hco.add(source());
            hco.add(timeContext());
            hco.add(tags());
            // Boxed to Long, hashing as (int)(value ^ (value >>> 32)); sequenceNumber 7
            // contributes 7.
            hco.add(sequenceNumber());
            // Arrays.hashCode starts from 1 and applies 31 * h + element hash per slot, so with
            // all three reference fields null and sequenceNumber 0 the result is 31^4 = 923521.
            hashCode = Arrays.hashCode(hco.toArray(new Object[4]));
        }
        return hashCode;
    }
    
    /**
     * Checks for equality.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final boolean equals(Object obj) {
        boolean result = false;
        
        // Accepts any DeviceBootEvent implementation, comparing source, time context, tags
        // and sequence number.
        if (obj != null && obj instanceof DeviceBootEvent) {
            DeviceBootEvent other = (DeviceBootEvent)obj;
            DeviceSource o1 = other.source();
            DeviceSource o2 = this.source();
            // A field matches when both sides are null or both are non-null and equal; this
            // object's value is the receiver of the equals call.
            if ((o2 != null || o1 == null) && (o2 == null || o1 != null) && (o2 == null || o1 == null || o2.equals(o1))) {
                TimeContext o12 = other.timeContext();
                TimeContext o22 = this.timeContext();
                if ((o22 != null || o12 == null) && (o22 == null || o12 != null) && (o22 == null || o12 == null || o22.equals(o12))) {
                    EventTagType o13 = other.tags();
                    EventTagType o23 = this.tags();
                    if ((o23 != null || o13 == null) && (o23 == null || o13 != null) && (o23 == null || o13 == null || o23.equals(o13)) && other.sequenceNumber() == this.sequenceNumber()) {
                        // Reached only when sequenceNumber also matches.
                        result = true;
                    }
                }
            }
        }
        
        
        return result;
    }

    @Deprecated
    @Override
    public final DeviceSource getSource() {
        // Deprecated getters delegate to the new accessors, and being final, neither can be
        // overridden separately.
        return source();
    }
    
    @Deprecated
    @Override
    public final TimeContext getTimeContext() {
        return timeContext();
    }
    
    @Deprecated
    @Override
    public final EventTagType getTags() {
        return tags();
    }
    
    @Deprecated
    @Override
    public final long getSequenceNumber() {
        return sequenceNumber();
    }
    
    @Deprecated
    @Override
    public final EventTypeEnum getType() {
        return type();
    }

    @Deprecated
    @Override
    public final boolean isUndead() {
        return undead();
    }

    @Deprecated
    @Override
    public final boolean isSolicited() {
        return solicited();
    }
}
