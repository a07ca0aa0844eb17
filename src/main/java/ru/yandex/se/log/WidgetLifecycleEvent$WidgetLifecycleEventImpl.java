/*
 * Immutable widget lifecycle event holding seven values fixed at construction and exposed through
 * accessors. type(), undead() and solicited() return constants regardless of the stored values.
 * hashCode() is computed once and cached in a field, and equals() compares the same seven values
 * against any WidgetLifecycleEvent implementation rather than only this class. The deprecated
 * get-prefixed methods only delegate to the newer accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WidgetLifecycleEvent$WidgetLifecycleEventImpl implements WidgetLifecycleEvent {

    /**
     * Arguments are stored as given with no null checks, and equals() and hashCode() treat null
     * references as ordinary values.
     */
    public WidgetLifecycleEvent$WidgetLifecycleEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final ScopeType scope, final ru.yandex.se.log.WidgetSize size, final WidgetLifecycleEventType eventType) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
        this.size = size;
        this.eventType = eventType;
    }


    private final ApplicationSource source;
    public final ApplicationSource source() {
        return source;
    }

    private final TimeContext timeContext;
    public final TimeContext timeContext() {
        return timeContext;
    }

    private final EventTagType tags;
    public final EventTagType tags() {
        return tags;
    }

    private final long sequenceNumber;
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    private final ScopeType scope;
    public final ScopeType scope() {
        return scope;
    }

    private final ru.yandex.se.log.WidgetSize size;
    public final ru.yandex.se.log.WidgetSize size() {
        return size;
    }

    private final WidgetLifecycleEventType eventType;
    public final WidgetLifecycleEventType eventType() {
        return eventType;
    }
    /**
     * Fixed constant for this class, whichever eventType is stored.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.WIDGETLIFECYCLEEVENT;
    }

    /**
     * Both this flag and solicited() are hard-coded false for every instance.
     */
    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    /**
     * Zero means not yet computed, so a real hash of 0 is recomputed on every call, giving the
     * same result each time.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            // Order matters: Arrays.hashCode starts from 1 and folds result = 31 * result +
            // elementHash, with null contributing 0 and sequenceNumber boxed to Long. With every
            // reference null and sequenceNumber 0, the result is 31^7 = 27512614111, which wraps
            // in int to 1742810335.
            final List<Object> components = new ArrayList<Object>();
            components.add(this.source());
            components.add(this.timeContext());
            components.add(this.tags());
            components.add(this.sequenceNumber());
            components.add(this.scope());
            components.add(this.size());
            components.add(this.eventType());

            this.hashCode = Arrays.hashCode(components.toArray(new Object[7]));
        }
        return this.hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        // The check is against the interface, so another WidgetLifecycleEvent implementation with
        // equal values compares equal.
        if (other == null || !(other instanceof WidgetLifecycleEvent)) {
            return false;
        }
        final WidgetLifecycleEvent that = (WidgetLifecycleEvent) other;

        final ApplicationSource thatSource = that.source();
        final ApplicationSource thisSource = this.source();
        // Each field goes through the same two steps. Exactly one side null means unequal, both
        // null counts as a match, and only two non-null values reach equals().
        if ((thisSource != null && thatSource == null) || (thisSource == null && thatSource != null)) {
            return false;
        }

        if ((thisSource != null && thatSource != null) && !thisSource.equals(thatSource)) {
              return false;
        }

        final TimeContext thatTimeContext = that.timeContext();
        final TimeContext thisTimeContext = this.timeContext();
        if ((thisTimeContext != null && thatTimeContext == null) || (thisTimeContext == null && thatTimeContext != null)) {
            return false;
        }

        if ((thisTimeContext != null && thatTimeContext != null) && !thisTimeContext.equals(thatTimeContext)) {
              return false;
        }

        final EventTagType thatTags = that.tags();
        final EventTagType thisTags = this.tags();
        if ((thisTags != null && thatTags == null) || (thisTags == null && thatTags != null)) {
            return false;
        }

        if ((thisTags != null && thatTags != null) && !thisTags.equals(thatTags)) {
              return false;
        }

        final ScopeType thatScope = that.scope();
        final ScopeType thisScope = this.scope();
        if ((thisScope != null && thatScope == null) || (thisScope == null && thatScope != null)) {
            return false;
        }

        if ((thisScope != null && thatScope != null) && !thisScope.equals(thatScope)) {
              return false;
        }

        final ru.yandex.se.log.WidgetSize thatSize = that.size();
        final ru.yandex.se.log.WidgetSize thisSize = this.size();
        if ((thisSize != null && thatSize == null) || (thisSize == null && thatSize != null)) {
            return false;
        }

        if ((thisSize != null && thatSize != null) && !thisSize.equals(thatSize)) {
              return false;
        }

        final WidgetLifecycleEventType thatEventType = that.eventType();
        final WidgetLifecycleEventType thisEventType = this.eventType();
        if ((thisEventType != null && thatEventType == null) || (thisEventType == null && thatEventType != null)) {
            return false;
        }

        if ((thisEventType != null && thatEventType != null) && !thisEventType.equals(thatEventType)) {
              return false;
        }
        // Compared last as a primitive. Every hashed value has now been checked, so two equal
        // instances of this class also hash alike.
        if (this.sequenceNumber() != that.sequenceNumber()) {
            return false;
        }
        return true;
    }

    /**
     * The deprecated getters add no behaviour, and each returns the result of the matching
     * accessor.
     */
    @Deprecated
    public final ApplicationSource getSource(){
        return this.source();
    }
    @Deprecated
    public final TimeContext getTimeContext(){
        return this.timeContext();
    }
    @Deprecated
    public final EventTagType getTags(){
        return this.tags();
    }
    @Deprecated
    public final long getSequenceNumber(){
        return this.sequenceNumber();
    }
    @Deprecated
    public final ScopeType getScope(){
        return this.scope();
    }
    @Deprecated
    public final ru.yandex.se.log.WidgetSize getSize(){
        return this.size();
    }
    @Deprecated
    public final WidgetLifecycleEventType getEventType(){
        return this.eventType();
    }
    @Deprecated
    public final EventTypeEnum getType(){
        return this.type();
    }
    @Deprecated
    public final boolean isUndead(){
        return this.undead();
    }
    @Deprecated
    public final boolean isSolicited(){
        return this.solicited();
    }
}
