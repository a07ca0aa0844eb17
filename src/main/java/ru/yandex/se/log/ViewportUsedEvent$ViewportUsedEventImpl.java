/*
 * Immutable server-side ViewportUsedEvent carrying source, time context, tags, request id, user
 * id, cell id and element id. All are set by the constructor and returned unchanged by the
 * accessors, and the deprecated get/is methods forward to them. type reports VIEWPORTUSEDEVENT,
 * and both undead and solicited report false. hashCode caches a value over the same seven fields
 * that equals compares, so equal events hash alike.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ViewportUsedEvent$ViewportUsedEventImpl implements ViewportUsedEvent {
    private final ServerSource source;

    private final TimeContext timeContext;

    private final EventTagType tags;

    private final RequestId requestId;

    private final UserId userId;

    private final String cellId;

    private final String elementId;

    /**
     * Filled lazily by hashCode; 0 doubles as the not-computed marker, so a true hash of 0 is
     * recomputed on each call.
     */
    private int hashCode = 0;

    public ViewportUsedEvent$ViewportUsedEventImpl(
        final ServerSource source,
        final TimeContext timeContext,
        final EventTagType tags,
        final RequestId requestId,
        final UserId userId,
        final String cellId,
        final String elementId
    ) {
        // Stored without null checks, so any of the seven fields may be null.
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.cellId = cellId;
        this.elementId = elementId;
    }

    public final ServerSource source() {
        return this.source;
    }

    public final TimeContext timeContext() {
        return this.timeContext;
    }

    public final EventTagType tags() {
        return this.tags;
    }

    public final RequestId requestId() {
        return this.requestId;
    }

    public final UserId userId() {
        return this.userId;
    }

    public final String cellId() {
        return this.cellId;
    }

    public final String elementId() {
        return this.elementId;
    }

    public final EventTypeEnum type() {
        return EventTypeEnum.VIEWPORTUSEDEVENT;
    }

    public final boolean undead() {
        return false;
    }

    /**
     * Unlike ViewportEvent, this server event reports false here.
     */
    public final boolean solicited() {
        return false;
    }

    public final int hashCode() {
        // Arrays.hashCode starts at 1 and folds each element as 31*h + elementHash in int
        // arithmetic, with null adding 0. With all seven fields null the result is 31^7 =
        // 27512614111, which wraps to 1742810335; that is non-zero, so it is cached.
        if(this.hashCode == 0) {
            ArrayList<Object> objectList = new ArrayList<>();
            objectList.add(source());
            objectList.add(timeContext());
            objectList.add(tags());
            objectList.add(requestId());
            objectList.add(userId());
            objectList.add(cellId());
            objectList.add(elementId());
            this.hashCode = Arrays.hashCode(objectList.toArray(new Object[objectList.size()]));
        }
        return this.hashCode;
    }

    /**
     * Matches any ViewportUsedEvent. Fields equal when both are null or both are equal; source,
     * timeContext, tags, requestId, userId, cellId and elementId are checked.
     */
    public final boolean equals(final Object obj) {
        if(obj == null) {
            return false;
        }
        if(!(obj instanceof ViewportUsedEvent)) {
            return false;
        }
        // Fields are checked in declaration order and the method returns at the first mismatch, so
        // later accessors of the other event are not called.
        ViewportUsedEvent event = (ViewportUsedEvent) obj;
        
        ServerSource otherSource0 = event.source();
        ServerSource thisSource0 = source();
        // This two-sided null test runs first, so the equals call below is never made on a null
        // value.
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

        RequestId otherRequestId3 = event.requestId();
        RequestId thisRequestId3 = requestId();
        if((thisRequestId3 != null && otherRequestId3 == null) || (thisRequestId3 == null && otherRequestId3 != null)) {
            return false;
        }
        if(thisRequestId3 != null && otherRequestId3 != null && !thisRequestId3.equals(otherRequestId3)) {
            return false;
        }

        // After userId, cellId and elementId are compared, matching the fields used in the hash.
        UserId otherUserId4 = event.userId();
        UserId thisUserId4 = userId();
        if((thisUserId4 != null && otherUserId4 == null) || (thisUserId4 == null && otherUserId4 != null)) {
            return false;
        }
        if(thisUserId4 != null && otherUserId4 != null && !thisUserId4.equals(otherUserId4)) {
            return false;
        }

        // Strings are compared by content via String.equals, so an empty string and null are
        // unequal.
        String otherCellId5 = event.cellId();
        String thisCellId5 = cellId();
        if((thisCellId5 != null && otherCellId5 == null) || (thisCellId5 == null && otherCellId5 != null)) {
            return false;
        }
        if(thisCellId5 != null && otherCellId5 != null && !thisCellId5.equals(otherCellId5)) {
            return false;
        }

        String otherElementId6 = event.elementId();
        String thisElementId6 = elementId();
        if((thisElementId6 != null && otherElementId6 == null) || (thisElementId6 == null && otherElementId6 != null)) {
            return false;
        }
        if(thisElementId6 != null && otherElementId6 != null && !thisElementId6.equals(otherElementId6)) {
            return false;
        }

        return true;
    }

    /**
     * Each deprecated getter forwards to the matching accessor, so both names return the same
     * value.
     */
    @Deprecated
    public final ServerSource getSource() {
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
    public final RequestId getRequestId() {
        return this.requestId();
    }

    @Deprecated
    public final UserId getUserId() {
        return this.userId();
    }

    @Deprecated
    public final String getCellId() {
        return this.cellId();
    }

    @Deprecated
    public final String getElementId() {
        return this.elementId();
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
