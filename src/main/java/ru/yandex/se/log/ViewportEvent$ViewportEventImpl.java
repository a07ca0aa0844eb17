/*
 * Immutable ViewportEvent holding source, time context, tags, sequence number and request id, each
 * set once by the constructor and returned by the plain accessors; the deprecated get/is methods
 * forward to those accessors. type is fixed to VIEWPORTEVENT, undead is false and solicited is
 * true. hashCode and equals use the same five fields, read through the accessors. An event
 * therefore matches any other ViewportEvent implementation with equal field values.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ViewportEvent$ViewportEventImpl implements ViewportEvent {
    private final ViewportSource source;

    private final TimeContext timeContext;

    private final EventTagType tags;

    private final long sequenceNumber;

    private final RequestId requestId;

    /**
     * Cache for hashCode; 0 means not yet computed, so an event whose fields really hash to 0
     * recomputes on every call.
     */
    private int hashCode = 0;

    public ViewportEvent$ViewportEventImpl(
        final ViewportSource source,
        final TimeContext timeContext,
        final EventTagType tags,
        final long sequenceNumber,
        final RequestId requestId
    ) {
        // Values are stored as given with no null checks, so any object field may be null;
        // hashCode and equals both handle that.
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.requestId = requestId;
    }

    public final ViewportSource source() {
        return this.source;
    }

    public final TimeContext timeContext() {
        return this.timeContext;
    }

    public final EventTagType tags() {
        return this.tags;
    }

    public final long sequenceNumber() {
        return this.sequenceNumber;
    }

    public final RequestId requestId() {
        return this.requestId;
    }

    public final EventTypeEnum type() {
        return EventTypeEnum.VIEWPORTEVENT;
    }

    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return true;
    }

    public final int hashCode() {
        // Order matters because Arrays.hashCode starts at 1 and folds each element as 31*h +
        // elementHash, with null adding 0. With all object fields null and sequence number 0 the
        // result is 31^5 = 28629151.
        if(this.hashCode == 0) {
            ArrayList<Object> objectList = new ArrayList<>();
            objectList.add(source());
            objectList.add(timeContext());
            objectList.add(tags());
            // The long is boxed to Long, whose hash XORs its upper and lower 32 bits, so sequence
            // number 5 contributes 5.
            objectList.add(sequenceNumber());
            objectList.add(requestId());
            this.hashCode = Arrays.hashCode(objectList.toArray(new Object[objectList.size()]));
        }
        return this.hashCode;
    }

    /**
     * The other object is read only through the ViewportEvent interface. The checks run in field
     * order and return false at the first differing field.
     */
    public final boolean equals(final Object obj) {
        if(obj == null) {
            return false;
        }
        if(!(obj instanceof ViewportEvent)) {
            return false;
        }
        ViewportEvent event = (ViewportEvent) obj;
        
        ViewportSource otherSource0 = event.source();
        ViewportSource thisSource0 = source();
        // Exactly one side null means unequal; both null counts as equal. This test is what lets
        // the equals call below run only on two non-null values.
        if((thisSource0 != null && otherSource0 == null) || (thisSource0 == null && otherSource0 != null)) {
            return false;
        }
        if(thisSource0 != null && otherSource0 != null && !thisSource0.equals(otherSource0)) {
            return false;
        }

        TimeContext otherTimeContext1 = event.timeContext();
        TimeContext thisTimeContext1 = timeContext();
        if((thisTimeContext1 != null && otherTimeContext1 == null) || (thisTimeContext1 == null && otherTimeContext1 != null)) {
            return false;
        }
        if(thisTimeContext1 != null && otherTimeContext1 != null && !thisTimeContext1.equals(otherTimeContext1)) {
            return false;
        }

        EventTagType otherTags2 = event.tags();
        EventTagType thisTags2 = tags();
        if((thisTags2 != null && otherTags2 == null) || (thisTags2 == null && otherTags2 != null)) {
            return false;
        }
        if(thisTags2 != null && otherTags2 != null && !thisTags2.equals(otherTags2)) {
            return false;
        }

        // Sequence numbers are primitives, so they are compared directly with no null handling.
        long otherSequenceNumber3 = event.sequenceNumber();
        long thisSequenceNumber3 = sequenceNumber();
        if(thisSequenceNumber3 != otherSequenceNumber3) {
            return false;
        }

        RequestId otherRequestId4 = event.requestId();
        RequestId thisRequestId4 = requestId();
        if((thisRequestId4 != null && otherRequestId4 == null) || (thisRequestId4 == null && otherRequestId4 != null)) {
            return false;
        }
        if(thisRequestId4 != null && otherRequestId4 != null && !thisRequestId4.equals(otherRequestId4)) {
            return false;
        }

        return true;
    }

    /**
     * Each deprecated getter forwards to the matching accessor, so both names return the same
     * value.
     */
    @Deprecated
    public final ViewportSource getSource() {
        return this.source();
    }

    @Deprecated
    public final TimeContext getTimeContext() {
        return this.timeContext();
    }

    @Deprecated
    public final EventTagType getTags() {
        return this.tags();
    }

    @Deprecated
    public final long getSequenceNumber() {
        return this.sequenceNumber();
    }

    @Deprecated
    public final RequestId getRequestId() {
        return this.requestId();
    }

    @Deprecated
    public final EventTypeEnum getType() {
        return this.type();
    }

    @Deprecated
    public final boolean isUndead() {
        return this.undead();
    }

    @Deprecated
    public final boolean isSolicited() {
        return this.solicited();
    }
}
