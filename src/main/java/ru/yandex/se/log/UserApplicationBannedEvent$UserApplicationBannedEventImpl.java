/*
 * Holds one user-application-banned event as returned by
 * UserApplicationBannedEvent$Builder.build(). The constructor stores the source, time context,
 * tags, sequence number and info in final fields, and each accessor returns one of them. Every
 * deprecated getX method just calls its unprefixed twin. type(), undead() and solicited() return
 * constants rather than stored data. equals and hashCode both work over the same five stored
 * fields, and hashCode keeps its result in the one field that can change after construction.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class UserApplicationBannedEvent$UserApplicationBannedEventImpl implements UserApplicationBannedEvent {

    /**
     * Typed as SysSource, so the builder casts its source to SysSource before calling the
     * constructor; any other source type fails there with ClassCastException, which safeBuild
     * turns into an error event.
     */
    private final SysSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;

    /**
     * Конструктор для UserApplicationBannedEvent
     * @param source SysSource
     * @param timeContext TimeContext
     * @param tags EventTagType
     * @param sequenceNumber long
     * @param info Application
     */
public UserApplicationBannedEvent$UserApplicationBannedEventImpl(
        SysSource source, 
        TimeContext timeContext, 
        EventTagType tags, 
        long sequenceNumber, 
        Application info) {
        // The assignment order does not matter, because every final field is set before the
        // constructor returns; info is declared right after the constructor body.
        this.info = info;
    
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
    }    private final Application info;

    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final SysSource getSource() {
        // Delegating keeps both names returning the same field, so a change to the accessor is
        // seen through the deprecated name too.
        return source();
    }
    @Override
    public final SysSource source() {
        return source;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }
    @Override
    public final TimeContext timeContext() {
        return timeContext;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }
    @Override
    public final EventTagType tags() {
        return tags;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }
    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final Application getInfo() {
        return info();
    }
    @Override
    public final Application info() {
        return info;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }
    @Override
    public final EventTypeEnum type() {
        // Fixed per class rather than stored, so it takes no part in equals or hashCode.
        return EventTypeEnum.USERAPPLICATIONBANNEDEVENT;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final boolean isUndead() {
        return undead();
    }
    @Override
    public final boolean undead() {
        // Constant false for every instance, and excluded from equality like type().
        return false;
    }
    /**
     * Предыдущая версия.
     * @deprecated
     */
    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }
    @Override
    public final boolean solicited() {
        return false;
    }

    /**
     * Zero means not computed yet, so a field set whose hash is exactly 0 is recomputed on each
     * call instead of being served from the cache.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            // sequenceNumber is boxed to a Long, whose hash folds its high and low 32 bits
            // together. With every reference null and sequenceNumber 0, Arrays.hashCode starts at
            // 1 and multiplies by 31 per element, giving 31^5 = 28629151.
            ArrayList<Object> items = new ArrayList<>();
            items.add(this.source());
            items.add(this.timeContext());
            items.add(this.tags());
            items.add(this.sequenceNumber());
            items.add(this.info());
            // Hash covers the same five fields that equals compares.
            hashCode = Arrays.hashCode(items.toArray(new Object[5]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(Object object) {
        boolean result = false;
        // Accepts any UserApplicationBannedEvent implementation, not only this class, and reads
        // the other side only through its interface accessors.
        if (object == null || !(object instanceof UserApplicationBannedEvent)) {
            return false;
        }
        UserApplicationBannedEvent other = (UserApplicationBannedEvent)object;
        SysSource thisSource = this.source();
        SysSource otherSource = other.source();
        // Null fields match only null; sequenceNumber is compared last.
        if (thisSource == null && otherSource == null || thisSource != null && otherSource != null && thisSource.equals(otherSource)) {
            TimeContext thisTimeContext = this.timeContext();
            TimeContext otherTimeContext = other.timeContext();
            if (thisTimeContext == null && otherTimeContext == null || thisTimeContext != null && otherTimeContext != null && thisTimeContext.equals(otherTimeContext)) {
                EventTagType thisTags = this.tags();
                EventTagType otherTags = other.tags();
                if (thisTags == null && otherTags == null || thisTags != null && otherTags != null && thisTags.equals(otherTags)) {
                    Application thisInfo = this.info();
                    Application otherInfo = other.info();
                    if (thisInfo == null && otherInfo == null || thisInfo != null && otherInfo != null && thisInfo.equals(otherInfo)) {
                        // Reached only when all four references match; a differing sequenceNumber
                        // still gives false.
                        result = this.sequenceNumber() == other.sequenceNumber();
                    }
                }
            }
        }
        return result;
    }

}
