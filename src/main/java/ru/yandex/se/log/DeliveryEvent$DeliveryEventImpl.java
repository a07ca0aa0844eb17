/*
 * Holds one delivery event as an immutable value of source, time context, tags, sequence number
 * and slice id. The event kind is fixed to DELIVERYEVENT and the undead and solicited flags are
 * constant false. The deprecated get and is methods only forward to the current accessors, so both
 * namings see the same data.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Delivery event.
 */
public final class DeliveryEvent$DeliveryEventImpl implements DeliveryEvent {
    
    private final ApplicationSource source;
    
    private final TimeContext timeContext;
    
    private final EventTagType tags;
    
    private final long sequenceNumber;
    
    private final String sliceId;
    
    /**
     * Lazily filled hash cache; 0 means not computed, so a true hash of 0 is recomputed each time.
     */
    private int hashCode = 0;
    
    /**
     * Creates new instance of {@link ru.yandex.se.log.DeliveryEvent$DeliveryEventImpl} with required fields.
     */
    public DeliveryEvent$DeliveryEventImpl(ApplicationSource source,TimeContext timeContext,EventTagType tags,long sequenceNumber,String sliceId) {
        // No argument is checked; null references are kept and handled by equals and hashCode.
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.sliceId = sliceId;
    }

    @Override
    public final ApplicationSource source() {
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
    public final String sliceId() {
        return this.sliceId;
    }
    
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.DELIVERYEVENT;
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
     * Hash covers the same fields that equals compares.
     */
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            ArrayList<Object> hco = new ArrayList<Object>();
            hco.add(source());
            hco.add(timeContext());
            hco.add(tags());
            // The long is boxed to Long, whose hash is (int)(value ^ (value >>> 32)); for
            // sequenceNumber 5 that gives 5, and for 1L << 32 it gives 1.
            hco.add(sequenceNumber());
            hco.add(sliceId());
            // Arrays.hashCode combines the five values in order as 31 * h + element hash, starting
            // from 1 and counting null as 0.
            hashCode = Arrays.hashCode(hco.toArray(new Object[5]));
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
        
        // Compares source, time context, tags, sequence number and slice id, through the other object's accessors.
        if (obj != null && obj instanceof DeliveryEvent) {
            DeliveryEvent other = (DeliveryEvent)obj;
            ApplicationSource o1 = other.source();
            ApplicationSource o2 = this.source();
            // Each reference field matches when both are null or both are non-null and equal; a
            // null on one side only fails before equals is called.
            if ((o2 != null || o1 == null) && (o2 == null || o1 != null) && (o2 == null || o1 == null || o2.equals(o1))) {
                TimeContext o12 = other.timeContext();
                TimeContext o22 = this.timeContext();
                if ((o22 != null || o12 == null) && (o22 == null || o12 != null) && (o22 == null || o12 == null || o22.equals(o12))) {
                    EventTagType o13 = other.tags();
                    EventTagType o23 = this.tags();
                    if ((o23 != null || o13 == null) && (o23 == null || o13 != null) && (o23 == null || o13 == null || o23.equals(o13))) {
                        String o14 = other.sliceId();
                        String o24 = this.sliceId();
                        // Sequence numbers are compared as primitives with == before the slice id
                        // check.
                        if (other.sequenceNumber() == this.sequenceNumber() && (o24 != null || o14 == null) && (o24 == null || o14 != null) && (o24 == null || o14 == null || o24.equals(o14))) {
                            result = true;
                        }
                    }
                }
            }
        }
        
        
        return result;
    }

    @Deprecated
    @Override
    public final ApplicationSource getSource() {
        // Deprecated getters forward to the new-style accessors, and all methods are final, so the
        // two stay in step.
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
    public final String getSliceId() {
        return sliceId();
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
