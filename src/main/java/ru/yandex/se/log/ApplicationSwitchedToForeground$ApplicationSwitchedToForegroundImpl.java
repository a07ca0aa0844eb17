/*
 * Holds one immutable event for an application coming to the foreground: a source, time context,
 * tags and sequence number, each stored once in the constructor. type() always returns
 * APPLICATIONSWITCHEDTOFOREGROUND, while undead() and solicited() are fixed to false. hashCode()
 * caches a hash of the four fields, and equals() compares the same four fields against any
 * ApplicationSwitchedToForeground. The deprecated getters are thin forwards to the accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ApplicationSwitchedToForeground$ApplicationSwitchedToForegroundImpl implements ApplicationSwitchedToForeground{
    /**
     * Nothing is validated. Null references are stored as given and later compared and hashed as
     * nulls.
     */
    public ApplicationSwitchedToForeground$ApplicationSwitchedToForegroundImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }

    @Override
    public final SysSource source() {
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
        return ru.yandex.se.log.EventTypeEnum.APPLICATIONSWITCHEDTOFOREGROUND;
    }

    @Override
    public final boolean undead() {
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }

    @Override
    public final int hashCode() {
        // A cached value of 0 means the hash has not been computed yet. A real hash of exactly 0
        // is therefore recomputed on every call instead of being served from the cache.
        int result = this.hashCode;
        if (result == 0){
            List<Object> hashList = new ArrayList<Object>();
            hashList.add(source());
            hashList.add(timeContext());
            hashList.add(tags());
            // The sequence number is boxed to Long, whose hash for small non-negative values is
            // the value itself. For example, three null references and sequence number 1 fold from
            // 1 through 31, 961 and 29791 to 923522.
            hashList.add(sequenceNumber());
            Object[] values = hashList.toArray(new Object[hashList.size()]);
            this.hashCode = Arrays.hashCode(values);
            result = this.hashCode;
        }
        return result;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;

        // The other object is only required to implement ApplicationSwitchedToForeground. Its
        // fields are read through accessors, never directly.
        if (object != null && object instanceof ApplicationSwitchedToForeground){
            ApplicationSwitchedToForeground that = (ApplicationSwitchedToForeground) object;
            result = true;
                // Every block is guarded by result, so comparison stops at the first field that
                // differs.
                if (result) {
                    SysSource thisSource = this.source();
                    SysSource thatSource = that.source();
                    // Null-safe match: both null is equal, exactly one null is unequal, and
                    // otherwise SysSource.equals decides.
                    result =
                        (thisSource == null && thatSource == null) ||
                        (thisSource != null && thatSource != null && thisSource.equals(thatSource));
                }
                if (result) {
                    TimeContext thisTimeContext = this.timeContext();
                    TimeContext thatTimeContext = that.timeContext();
                    result =
                        (thisTimeContext == null && thatTimeContext == null) ||
                        (thisTimeContext != null && thatTimeContext != null && thisTimeContext.equals(thatTimeContext));
                }
                // sequenceNumber is compared last, as hashCode includes it.
                if (result) {
                    EventTagType thisTags = this.tags();
                    EventTagType thatTags = that.tags();
                    result =
                        (thisTags == null && thatTags == null) ||
                        (thisTags != null && thatTags != null && thisTags.equals(thatTags));
                }
                if (result) {
                    // Plain == on the primitive long. No boxing is involved here.
                    result = this.sequenceNumber() == that.sequenceNumber();
                }
        }

        return result;
    }


    /**
     * These getters are kept for older callers. Each just calls the matching plain accessor.
     */
    @Override
    @Deprecated
    public final SysSource getSource() {
        return source();
    }

    @Override
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }

    @Override
    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }

    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }

    @Override
    @Deprecated
    public final boolean isUndead() {
        return undead();
    }

    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }

    private final SysSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    /**
     * Set only inside hashCode(); the value 0 signals that no hash has been cached yet.
     */
    private int hashCode = 0;

}
