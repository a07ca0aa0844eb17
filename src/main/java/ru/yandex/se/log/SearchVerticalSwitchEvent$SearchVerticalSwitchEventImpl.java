/*
 * Holds one search vertical switch event as eight final values fixed by the constructor and read
 * through accessors. Its type is always SEARCHVERTICALSWITCHEVENT, and undead and solicited are
 * always false. hashCode folds the same eight values that equals compares and caches the result,
 * which is the only field that changes after construction. Equality is checked against the
 * SearchVerticalSwitchEvent interface through its accessors, so any implementation reporting the
 * same values compares equal. The deprecated get-prefixed methods only forward to the plain
 * accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchVerticalSwitchEvent$SearchVerticalSwitchEventImpl implements SearchVerticalSwitchEvent {

    private final ApplicationSource source;
    @Override
    public final ApplicationSource source() { return this.source; }

    private final TimeContext timeContext;
    @Override
    public final TimeContext timeContext() { return this.timeContext; }

    private final EventTagType tags;
    @Override
    public final EventTagType tags() { return this.tags; }

    private final long sequenceNumber;
    @Override
    public final long sequenceNumber() { return this.sequenceNumber; }

    private final String from;
    @Override
    public final String from() { return this.from; }

    private final String to;
    @Override
    public final String to() { return this.to; }

    private final String requestId;
    @Override
    public final String requestId() { return this.requestId; }

    private final VerticalSwitchReason switchReason;
    @Override
    public final VerticalSwitchReason switchReason() { return this.switchReason; }

    @Override
    public final EventTypeEnum type() { return EventTypeEnum.SEARCHVERTICALSWITCHEVENT; }

    @Override
    public final boolean undead() { return false; }

    @Override
    public final boolean solicited() { return false; }

    /**
     * Zero means "not computed yet". If the folded hash is itself 0, hashCode() recomputes it on
     * every call and returns the same 0.
     */
    private int hashCode = 0;

    /**
     * Copies references exactly as given, with no null checks, so a field left unset on the
     * builder is stored as null.
     */
    public SearchVerticalSwitchEvent$SearchVerticalSwitchEventImpl(
            ApplicationSource source,
            TimeContext timeContext,
            EventTagType tags,
            long sequenceNumber,
            String from,
            String to,
            String requestId,
            VerticalSwitchReason switchReason) {
            this.source = source;
            this.timeContext = timeContext;
            this.tags = tags;
            this.sequenceNumber = sequenceNumber;
            this.from = from;
            this.to = to;
            this.requestId = requestId;
            this.switchReason = switchReason;
    }

    @Override
    public final int hashCode() {

        // Values are boxed into the list in a fixed order: sequenceNumber becomes a Long, and a
        // null contributes 0. Arrays.hashCode starts at 1 and folds result = 31 * result + h. For
        // two values hashing to 2 and 3 it gives 31 * (31 + 2) + 3 = 1026, so changing the order
        // of the adds changes the hash.
        if (hashCode == 0) {
            ArrayList list = new ArrayList();

            list.add(source());
            list.add(timeContext());
            list.add(tags());
            list.add(sequenceNumber());
            list.add(from());
            list.add(to());
            list.add(requestId());
            list.add(switchReason());

            // The array has exactly as many slots as the list has entries, so toArray fills this
            // array rather than allocating another.
            hashCode = Arrays.hashCode(list.toArray(new Object[8]));
        }

        return hashCode;
    }

    @Override
    public final boolean equals(Object o) {
        // Accepts any SearchVerticalSwitchEvent, not only this class, and reads the other side
        // only through its accessors.
        if (o == null || !(o instanceof SearchVerticalSwitchEvent)) {
            return false;
        }
        SearchVerticalSwitchEvent other = (SearchVerticalSwitchEvent) o;
        // Each nested ternary is true on a mismatch. Two nulls count as equal, exactly one null
        // counts as different, and otherwise equals() decides. For example, from "a" against null
        // yields true, so the method returns false.
        if (source() != null ? other.source() != null ? !source().equals(other.source()) : true : other.source() != null) {
            return false;
        }
        if (timeContext() != null ? other.timeContext() != null ? !timeContext().equals(other.timeContext()) : true : other.timeContext() != null) {
            return false;
        }
        if (tags() != null ? other.tags() != null ? !tags().equals(other.tags()) : true : other.tags() != null) {
            return false;
        }
        // All fields that hashCode includes are compared.
        if (sequenceNumber() != other.sequenceNumber()) {
            return false;
        }
        if (from() != null ? other.from() != null ? !from().equals(other.from()) : true : other.from() != null) {
            return false;
        }
        if (to() != null ? other.to() != null ? !to().equals(other.to()) : true : other.to() != null) {
            return false;
        }
        if (requestId() != null ? other.requestId() != null ? !requestId().equals(other.requestId()) : true : other.requestId() != null) {
            return false;
        }
        if (switchReason() != null ? other.switchReason() != null ? !switchReason().equals(other.switchReason()) : true : other.switchReason() != null) {
            return false;
        }
        return true;
    }

    /**
     * Kept only as a forwarding alias; each deprecated getter below likewise returns its plain
     * accessor's value.
     */
    @Deprecated
    @Override
    public final ApplicationSource getSource() { return source(); }

    @Deprecated
    @Override
    public final TimeContext getTimeContext() { return timeContext(); }

    @Deprecated
    @Override
    public final EventTagType getTags() { return tags(); }

    @Deprecated
    @Override
    public final long getSequenceNumber() { return sequenceNumber(); }

    @Deprecated
    @Override
    public final String getFrom() { return from(); }

    @Deprecated
    @Override
    public final String getTo() { return to(); }

    @Deprecated
    @Override
    public final String getRequestId() { return requestId(); }

    @Deprecated
    @Override
    public final VerticalSwitchReason getSwitchReason() { return switchReason(); }

    @Deprecated
    @Override
    public final EventTypeEnum getType() { return type(); }

    @Deprecated
    @Override
    public final boolean isUndead() { return undead(); }

    @Deprecated
    @Override
    public final boolean isSolicited() { return solicited(); }

    }
