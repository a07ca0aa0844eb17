package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Immutable AppBindEvent value. undead() is always true for this type, unlike the other events
 * here.
 */
public final class AppBindEvent$AppBindEventImpl implements AppBindEvent {

    private final ApplicationSource source;


    private final TimeContext timeContext;


    private final EventTagType tags;


    private final long sequenceNumber;


    private final Application info;

    /**
     * The full constructor, which requires init of every field.
     *
     * @param source - field
     * @param timeContext - field
     * @param tags - field
     * @param sequenceNumber - field
     * @param info - field
     */
    public AppBindEvent$AppBindEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final Application info) {
        super();
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.info = info;
    }

    /**
     * Getter for this bean.
     * @return source
     */
    public final ApplicationSource source() {
        return this.source;
    }

    /**
     * Getter for this bean.
     * @return timeContext
     */
    public final TimeContext timeContext() {
        return this.timeContext;
    }

    /**
     * Getter for this bean.
     * @return tags
     */
    public final EventTagType tags() {
        return this.tags;
    }

    /**
     * Getter for this bean.
     * @return sequenceNumber
     */
    public final long sequenceNumber() {
        return this.sequenceNumber;
    }

    /**
     * Getter for this bean.
     * @return info
     */
    public final Application info() {
        return this.info;
    }

    /**
     * Type of event.
     * Always APPBINDEVENT.
     * @return type
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.APPBINDEVENT;
    }

    /**
     * Is event a kind of Undead.
     * Always True.
     * @return undead
     */
    public final boolean undead() {
        return true;
    }

    /**
     * Is event a kind of MustBeSolicited or CanBeSolicited.
     * Always False.
     * @return solicited
     */
    public final boolean solicited() {
        return false;
    }

    
    /**
     * Zero means not yet computed, so a real hash of zero is recomputed on each call.
     */
    private int hashCode = 0;

    /**
     * Lazily caches a hash over source, timeContext, tags, the boxed sequenceNumber and info.
     */
    public final int hashCode() {
        if (hashCode == 0) {
            final ArrayList<Object> list = new ArrayList<Object>();
            list.add(this.source());
            list.add(this.timeContext());
            list.add(this.tags());
            list.add(this.sequenceNumber());
            list.add(this.info());
            hashCode = Arrays.hashCode(list.toArray(new Object[5]));
        }
        return hashCode;
    }

    /**
     * Compares all five fields, the same ones that hashCode covers, so equal events have equal
     * hash codes.
     */
    public final boolean equals(final Object object) {
        boolean result = false;
        if (object != null && object instanceof AppBindEvent) {
            final AppBindEvent thatEvent = (AppBindEvent) object;
            {
                final ApplicationSource thatSource = thatEvent.source();
                final ApplicationSource thisSource = this.source();
                if ((thisSource == null || thatSource != null) && (thisSource != null || thatSource == null) && (thisSource == null || thatSource == null || thisSource.equals(thatSource))) {
                    final TimeContext thatTimeContext = thatEvent.timeContext();
                    final TimeContext thisTimeContext = this.timeContext();
                    if ((thisTimeContext == null || thatTimeContext != null) && (thisTimeContext != null || thatTimeContext == null) && (thisTimeContext == null || thatTimeContext == null || thisTimeContext.equals(thatTimeContext))) {
                        final EventTagType thatTags = thatEvent.tags();
                        final EventTagType thisTags = this.tags();
                        if ((thisTags == null || thatTags != null) && (thisTags != null || thatTags == null) && (thisTags == null || thatTags == null || thisTags.equals(thatTags))) {
                            final Application thatInfo = thatEvent.info();
                            final Application thisInfo = this.info();
                            if (this.sequenceNumber() == thatEvent.sequenceNumber() && (thisInfo == null || thatInfo != null) && (thisInfo != null || thatInfo == null) && (thisInfo == null || thatInfo == null || thisInfo.equals(thatInfo))) {
                                result = true;
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Deprecated
     * Use {@link source()} instead.
     */
    @Deprecated
    public final ApplicationSource getSource() {
        return this.source();
    }
    /**
     * Deprecated
     * Use {@link timeContext()} instead.
     */
    @Deprecated
    public final TimeContext getTimeContext() {
        return this.timeContext();
    }
    /**
     * Deprecated
     * Use {@link tags()} instead.
     */
    @Deprecated
    public final EventTagType getTags() {
        return this.tags();
    }
    /**
     * Deprecated
     * Use {@link sequenceNumber()} instead.
     */
    @Deprecated
    public final long getSequenceNumber() {
        return this.sequenceNumber();
    }
    /**
     * Deprecated
     * Use {@link info()} instead.
     */
    @Deprecated
    public final Application getInfo() {
        return this.info();
    }
    /**
     * Deprecated
     * Use {@link type()} instead.
     */
    @Deprecated
    public final EventTypeEnum getType() {
        return this.type();
    }
    /**
     * Deprecated
     * Use {@link undead()} instead.
     */
    @Deprecated
    public final boolean isUndead() {
        return this.undead();
    }
    /**
     * Deprecated
     * Use {@link solicited()} instead.
     */
    @Deprecated
    public final boolean isSolicited() {
        return this.solicited();
    }
}
