/*
 * Holds the seven fields of a viewport block-click event, set once by the constructor and read
 * through paired plain and deprecated accessors. The kind and the flags are constants: type is
 * VIEWPORTBLOCKCLICKEDEVENT, undead is false and solicited is true. Equality and the lazily cached
 * hash use the seven fields only.
 */
package ru.yandex.se.log;

import java.util.Arrays;

/**
 * Immutable value holder. Type is fixed to VIEWPORTBLOCKCLICKEDEVENT.
 */
public final class ViewportBlockClickedEvent$ViewportBlockClickedEventImpl implements ViewportBlockClickedEvent {
    /**
     * Cache for hashCode(); 0 means not computed yet, so fields whose hash is truly 0 are rehashed
     * on every call.
     */
    private int hashCode = 0;
    private final ViewportSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final RequestId requestId;
    private final String elementId;
    private final IntentType intent;

    /**
     * Keeps each reference as given; nothing is checked or defaulted, so null fields pass straight
     * through.
     */
    public ViewportBlockClickedEvent$ViewportBlockClickedEventImpl(ViewportSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, RequestId requestId, String elementId, IntentType intent) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.requestId = requestId;
        this.elementId = elementId;
        this.intent = intent;
    }

    public ViewportSource source() {
        return source;
    }

    @Deprecated
    public ViewportSource getSource() {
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

    public RequestId requestId() {
        return requestId;
    }

    @Deprecated
    public RequestId getRequestId() {
        return requestId;
    }

    public String elementId() {
        return elementId;
    }

    @Deprecated
    public String getElementId() {
        return elementId;
    }

    public IntentType intent() {
        return intent;
    }

    @Deprecated
    public IntentType getIntent() {
        return intent;
    }

    public EventTypeEnum type() {
        return EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENT;
    }

    @Deprecated
    public EventTypeEnum getType() {
        return EventTypeEnum.VIEWPORTBLOCKCLICKEDEVENT;
    }

    public boolean undead() {
        return false;
    }

    @Deprecated
    public boolean isUndead() {
        return false;
    }

    /**
     * Fixed at true for this event type, unlike the phone-contact event; solicited() and
     * isSolicited() must be changed together.
     */
    public boolean solicited() {
        return true;
    }

    @Deprecated
    public boolean isSolicited() {
        return true;
    }

    @Override
    public int hashCode() {
        if (hashCode == 0) {
            // Arrays.hashCode runs over the fields in declaration order, with sequenceNumber boxed
            // to Long and nulls counted as 0; the result can be cached because the fields are
            // final.
            hashCode = Arrays.hashCode(new Object[] {source, timeContext, tags, sequenceNumber, requestId, elementId, intent});
        }
        return hashCode;
    }

    @Override
    public boolean equals(Object object) {
        // Any ViewportBlockClickedEvent implementation can be equal, compared through its
        // accessors; type and the flags are left out.
        if (!(object instanceof ViewportBlockClickedEvent)) {
            return false;
        }
        ViewportBlockClickedEvent other = (ViewportBlockClickedEvent) object;
        return eq(source, other.source())
                && eq(timeContext, other.timeContext())
                && eq(tags, other.tags())
                && sequenceNumber == other.sequenceNumber()
                && eq(requestId, other.requestId())
                && eq(elementId, other.elementId())
                && eq(intent, other.intent());
    }

    /**
     * Two nulls are equal, null against non-null is not, and otherwise a.equals(b) decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
