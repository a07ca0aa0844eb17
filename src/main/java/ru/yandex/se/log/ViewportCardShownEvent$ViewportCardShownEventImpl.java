/*
 * Holds one immutable card-shown viewport event: six stored values, a fixed type, undead fixed at
 * false and solicited fixed at true. hashCode and equals cover the same six fields, so equal
 * events hash alike. equals accepts any ViewportCardShownEvent implementation. The deprecated get
 * and is methods only forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ViewportCardShownEvent$ViewportCardShownEventImpl implements ViewportCardShownEvent {
    /**
     * Cached hash with 0 as the not-yet-computed marker, so a real hash of 0 is recomputed on each
     * call.
     */
    private int hashCode = 0;
    private final ViewportSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final RequestId requestId;
    private final String elementId;

    /**
     * Arguments are stored unchecked, so any of the reference fields may be null.
     */
    public ViewportCardShownEvent$ViewportCardShownEventImpl(ViewportSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, RequestId requestId, String elementId) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.requestId = requestId;
        this.elementId = elementId;
    }

    public final ViewportSource source()
    {
        return source;
    }

    public final TimeContext timeContext()
    {
        return timeContext;
    }

    public final EventTagType tags()
    {
        return tags;
    }

    public final long sequenceNumber()
    {
        return sequenceNumber;
    }

    public final RequestId requestId()
    {
        return requestId;
    }

    public final String elementId()
    {
        return elementId;
    }

    public final EventTypeEnum type()
    {
        return EventTypeEnum.VIEWPORTCARDSHOWNEVENT;
    }

    public final boolean undead()
    {
        return false;
    }

    public final boolean solicited()
    {
        return true;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode works in field order from 1, each step being 31 times the result plus
        // the element hash, with null as 0. sequenceNumber is boxed to Long, whose hash is (int)(v
        // ^ (v >>> 32)). So 42 contributes 42, while a value beyond the int range mixes its high
        // and low halves.
        if (hashCode == 0) {
            ArrayList<Object> fields = new ArrayList<Object>();
            fields.add(this.source());
            fields.add(this.timeContext());
            fields.add(this.tags());
            fields.add(this.sequenceNumber());
            fields.add(this.requestId());
            fields.add(this.elementId());
            // The array is presized to the six fields, so toArray fills it directly.
            hashCode = Arrays.hashCode(fields.toArray(new Object[6]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object other) {
        boolean r = true;
        // A wrong type or null returns false before any field is read.
        if (other == null || !(other instanceof ViewportCardShownEvent)) {
            r = false;
        } else {
            final ViewportCardShownEvent o = (ViewportCardShownEvent)other;
            final ViewportSource otherSource = o.source();
            // Shared rule for the object fields: one side null is a mismatch, both set are
            // compared via equals, and both null match and continue.
            if ((source() != null && otherSource == null) || (source() == null && otherSource != null)) {
                r = false;
            } else if (source() != null && otherSource != null && !source().equals(otherSource)) {
                r = false;
            } else {
                final TimeContext otherTimeContext = o.timeContext();
                if ((timeContext() != null && otherTimeContext == null) || (timeContext() == null && otherTimeContext != null)) {
                    r = false;
                } else if (timeContext() != null && otherTimeContext != null && !timeContext().equals(otherTimeContext)) {
                    r = false;
                } else {
                    final EventTagType otherTags = o.tags();
                    if ((tags() != null && otherTags == null) || (tags() == null && otherTags != null)) {
                        r = false;
                    } else if (tags() != null && otherTags != null && !tags().equals(otherTags)) {
                        r = false;
                    } else {
                        final RequestId otherRequestId = o.requestId();
                        if ((requestId() != null && otherRequestId == null) || (requestId() == null && otherRequestId != null)) {
                            r = false;
                        } else if (requestId() != null && otherRequestId != null && !requestId().equals(otherRequestId)) {
                            r = false;
                        } else if (sequenceNumber() != o.sequenceNumber()) {
                            r = false;
                        } else if (elementId() == null ? o.elementId() != null : !elementId().equals(o.elementId())) {
                            r = false;
                        }
                    }
                }
            }
        }
        return r;
    }

    /**
     * The deprecated aliases below forward to the accessors and add no behaviour.
     */
    @Deprecated
    public final ViewportSource getSource() {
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
    public final RequestId getRequestId() {
        return requestId();
    }

    @Deprecated
    public final String getElementId() {
        return elementId();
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
