/*
 * Holds one immutable used-block server event with seven stored values plus a fixed type and two
 * fixed flags. hashCode and equals both cover exactly those seven fields, so events that compare
 * equal produce the same hash. equals accepts any ViewportBlockUsedEvent implementation. The
 * deprecated get and is methods just forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ViewportBlockUsedEvent$ViewportBlockUsedEventImpl implements ViewportBlockUsedEvent {
    /**
     * Cached hash where 0 means not yet computed, so a genuine hash of 0 is recomputed on each
     * call.
     */
    private int hashCode = 0;
    private final ServerSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final RequestId requestId;
    private final UserId userId;
    private final String blockId;
    private final String elementId;

    /**
     * No validation is done: any argument, including null, is stored as is.
     */
    public ViewportBlockUsedEvent$ViewportBlockUsedEventImpl(ServerSource source, TimeContext timeContext, EventTagType tags, RequestId requestId, UserId userId, String blockId, String elementId) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.blockId = blockId;
        this.elementId = elementId;
    }

    public final ServerSource source()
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

    public final RequestId requestId()
    {
        return requestId;
    }

    public final UserId userId()
    {
        return userId;
    }

    public final String blockId()
    {
        return blockId;
    }

    public final String elementId()
    {
        return elementId;
    }

    public final EventTypeEnum type()
    {
        return EventTypeEnum.VIEWPORTBLOCKUSEDEVENT;
    }

    /**
     * undead and solicited are both constant false for this event, whereas the click and
     * card-shown events return true from solicited.
     */
    public final boolean undead()
    {
        return false;
    }

    public final boolean solicited()
    {
        return false;
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode folds the fields in the order added: it starts at 1, then multiplies by
        // 31 and adds each element's hash, with null as 0. With every field null the result is 31
        // to the seventh power, 27512614111, which wraps to 1742810335 as an int. Reordering the
        // adds would change every hash.
        if (hashCode == 0) {
            ArrayList<Object> fields = new ArrayList<Object>();
            fields.add(this.source());
            fields.add(this.timeContext());
            fields.add(this.tags());
            fields.add(this.requestId());
            fields.add(this.userId());
            fields.add(this.blockId());
            fields.add(this.elementId());
            // The array is presized to the seven fields, so toArray fills it directly.
            hashCode = Arrays.hashCode(fields.toArray(new Object[7]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object other) {
        boolean r = true;
        // A mismatched type returns false without reading any field.
        if (other == null || !(other instanceof ViewportBlockUsedEvent)) {
            r = false;
        } else {
            final ViewportBlockUsedEvent o = (ViewportBlockUsedEvent)other;
            final ServerSource otherSource = o.source();
            // Every field uses one rule: exactly one side null is a mismatch, both set are
            // compared with equals, and both null match and move on. Two events differing only in
            // blockId, say null against a set id, fail at the blockId step after the five earlier
            // fields match.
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
                        } else {
                            final UserId otherUserId = o.userId();
                            if ((userId() != null && otherUserId == null) || (userId() == null && otherUserId != null)) {
                                r = false;
                            } else if (userId() != null && otherUserId != null && !userId().equals(otherUserId)) {
                                r = false;
                            } else {
                                // blockId and elementId use the same null-aware pattern as the
                                // object fields above.
                                final String otherBlockId = o.blockId();
                                if ((blockId() != null && otherBlockId == null) || (blockId() == null && otherBlockId != null)) {
                                    r = false;
                                } else if (blockId() != null && otherBlockId != null && !blockId().equals(otherBlockId)) {
                                    r = false;
                                } else {
                                    final String otherElementId = o.elementId();
                                    if ((elementId() != null && otherElementId == null) || (elementId() == null && otherElementId != null)) {
                                        r = false;
                                    } else if (elementId() != null && otherElementId != null && !elementId().equals(otherElementId)) {
                                        r = false;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // r starts true and is only ever cleared, so it stays true only when every field matched.
        return r;
    }

    /**
     * The deprecated aliases below only forward to the accessors and hold no state of their own.
     */
    @Deprecated
    public final ServerSource getSource() {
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
    public final RequestId getRequestId() {
        return requestId();
    }

    @Deprecated
    public final UserId getUserId() {
        return userId();
    }

    @Deprecated
    public final String getBlockId() {
        return blockId();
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
