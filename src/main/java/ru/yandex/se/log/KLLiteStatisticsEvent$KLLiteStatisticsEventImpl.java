/*
 * Holds one immutable KLLiteStatisticsEvent: the constructor stores seven values in final fields,
 * each with an accessor and a deprecated get-prefixed alias that delegates to it. type() is fixed
 * to KLLITESTATISTICSEVENT, and undead() and solicited() always return false. hashCode() and
 * equals() read the same seven values through the accessors. equals() accepts any
 * KLLiteStatisticsEvent implementation, not only this class.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class KLLiteStatisticsEvent$KLLiteStatisticsEventImpl implements KLLiteStatisticsEvent {
    public KLLiteStatisticsEvent$KLLiteStatisticsEventImpl(
            final ApplicationSource source,
            final TimeContext timeContext,
            final EventTagType tags,
            final long sequenceNumber,
            final Timestamp date,
            final String statEventName,
            final String statEventContent
    ) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.date = date;
        this.statEventName = statEventName;
        this.statEventContent = statEventContent;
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
    
    private final String statEventName;
    
    public final String statEventName() {
        return this.statEventName;
    }
    
    @Deprecated
    public final String getStatEventName() {
        return this.statEventName();
    }
    
    private final String statEventContent;
    
    public final String statEventContent() {
        return this.statEventContent;
    }
    
    @Deprecated
    public final String getStatEventContent() {
        return this.statEventContent();
    }
    
    public final EventTypeEnum type() {
        return EventTypeEnum.KLLITESTATISTICSEVENT;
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
     * 0 means not yet computed; since the fields are final the cache cannot go stale, and a hash
     * that really is 0 is recomputed on each call.
     */
    private int hashCode = 0;
    
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            ArrayList<Object> list = new ArrayList<Object>();
            list.add(this.source());
            list.add(this.timeContext());
            list.add(this.tags());
            // The long is boxed to Long, whose hash folds its high and low halves together.
            list.add(this.sequenceNumber());
            list.add(this.date());
            list.add(this.statEventName());
            list.add(this.statEventContent());
            // Arrays.hashCode computes 31 * result + h starting from 1, with null counting as 0.
            // For a null source, time context, tags and date, sequenceNumber 0 and both strings
            // null, the result is 31^7 = 27512614111, which wraps in int arithmetic to 1742810335.
            hashCode = Arrays.hashCode(list.toArray(new Object[7]));
        }
        return hashCode;
    }
    
    /**
     * Compares the same seven fields that hashCode includes.
     */
    @Override
    public final boolean equals(final Object o) {
        boolean result = false;
        if ((o != null) && (o instanceof KLLiteStatisticsEvent)) {
        final KLLiteStatisticsEvent other = (KLLiteStatisticsEvent) o;
        // The do/while(false) block lets each mismatch break out with result still false.
        do {
            final ApplicationSource otherValue = other.source();
            final ApplicationSource value = this.source();
            // Null-safe: two nulls match, a single null fails, otherwise equals() decides.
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
            final String otherValue_4 = other.statEventName();
            final String value_4 = this.statEventName();
            final String otherValue_5 = other.statEventContent();
            final String value_5 = this.statEventContent();
            // The ternaries apply the same null rule to the strings in shorter form: null matches
            // only null, otherwise String.equals compares content.
            if (this.sequenceNumber() != other.sequenceNumber()
                    || (value_4 == null ? otherValue_4 != null : !value_4.equals(otherValue_4))
                    || (value_5 == null ? otherValue_5 != null : !value_5.equals(otherValue_5))) {
                break;
            }
            result = true;
        } while(false);
        }
        return result;
    }
}
