/*
 * Holds one immutable JSApiTechEvent: the constructor stores five values in final fields, each
 * exposed by an accessor plus a deprecated get-prefixed alias that delegates to it. type() is
 * fixed to JSAPITECHEVENT, and undead() and solicited() always return false. hashCode() and
 * equals() both read values through the accessors, so they agree on which five fields define
 * identity. equals() accepts any JSApiTechEvent implementation, not only this class.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class JSApiTechEvent$JSApiTechEventImpl implements JSApiTechEvent {
    public JSApiTechEvent$JSApiTechEventImpl(
            ClientSource source,
            TimeContext timeContext,
            EventTagType tags,
            long sequenceNumber,
            long relatedEventSequenceId
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.relatedEventSequenceId = relatedEventSequenceId;
    }

    private final ClientSource source;
    
    public final ClientSource source() {
        return this.source;
    }
    
    @Deprecated
    public final ClientSource getSource() {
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
    
    private final long relatedEventSequenceId;
    
    @Override
    public final long relatedEventSequenceId() {
        return this.relatedEventSequenceId;
    }
    
    @Deprecated
    public final long getRelatedEventSequenceId() {
        return this.relatedEventSequenceId();
    }
    
    public final EventTypeEnum type() {
        return EventTypeEnum.JSAPITECHEVENT;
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
     * Lazy cache where 0 means not yet computed; because every field is final the cached value
     * never goes stale, and a hash that really is 0 is simply recomputed on each call.
     */
    private int hashCode = 0;
    
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            ArrayList<Object> list = new ArrayList<Object>();
            list.add(this.source());
            list.add(this.timeContext());
            list.add(this.tags());
            // Both longs are boxed to Long, whose hash folds the high and low 32 bits together.
            list.add(this.sequenceNumber());
            list.add(this.relatedEventSequenceId());
            // Arrays.hashCode starts at 1 and applies 31 * result + elementHash for each element,
            // with null counting as 0; with all three objects null and both longs 0 the result is
            // 31^5 = 28629151.
            hashCode = Arrays.hashCode(list.toArray(new Object[5]));
        }
        return hashCode;
    }
    
    /**
     * Compares source, timeContext, tags, sequenceNumber and relatedEventSequenceId, the same
     * fields that hashCode uses.
     */
    @Override
    public final boolean equals(final Object o) {
        boolean result = false;
        if ((o != null) && (o instanceof JSApiTechEvent)) {
        final JSApiTechEvent other = (JSApiTechEvent) o;
        // The do/while(false) block lets each mismatch break straight to the return with result
        // still false.
        do {
            final ClientSource otherValue = other.source();
            final ClientSource value = this.source();
            // Null-safe comparison: two nulls match, exactly one null fails, otherwise equals()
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
            // Primitive longs are compared directly, with no boxing.
            if (this.sequenceNumber() != other.sequenceNumber()
                    || this.relatedEventSequenceId() != other.relatedEventSequenceId()) {
                break;
            }
            result = true;
        } while(false);
        }
        return result;
    }
}
