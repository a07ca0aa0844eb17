/*
 * Immutable widget-scoped event holding six values fixed at construction, exposed through
 * accessors and through deprecated get-prefixed forwarders. type(), undead() and solicited()
 * return constants. hashCode() combines the six values once and caches the result. equals()
 * compares the same values against any WidgetScopedEvent implementation, checking the reference
 * fields before sequenceNumber.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class WidgetScopedEvent$WidgetScopedEventImpl implements WidgetScopedEvent {

    /**
     * Stores every argument as given with no null checks, so nulls are later compared and hashed
     * as plain values.
     */
    public WidgetScopedEvent$WidgetScopedEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final ScopeType scope, final WidgetSize size) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
        this.size = size;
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

    private final WidgetSize size;
    public final WidgetSize size() {
        return size;
    }
    /**
     * The reported type stays this constant for every instance.
     */
    public final EventTypeEnum type() {
        return EventTypeEnum.WIDGETSCOPEDEVENT;
    }

    /**
     * Both undead() and solicited() are fixed false here.
     */
    public final boolean undead() {
        return false;
    }

    public final boolean solicited() {
        return false;
    }

    /**
     * 0 means the hash is not yet computed, so a true hash of 0 is recomputed, identically, on
     * each call.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            // Arrays.hashCode starts from 1 and applies 31 * result + elementHash in this order,
            // with null adding 0 and sequenceNumber boxed to Long. All references null with
            // sequence 0 give 31^6 = 887503681.
            final List<Object> components = new ArrayList<Object>();
            components.add(this.source());
            components.add(this.timeContext());
            components.add(this.tags());
            components.add(this.sequenceNumber());
            components.add(this.scope());
            components.add(this.size());

            this.hashCode = Arrays.hashCode(components.toArray(new Object[6]));
        }
        return this.hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        // Because WidgetLifecycleEvent extends WidgetScopedEvent, a lifecycle event whose six
        // shared values match passes this check, and its eventType is not compared.
        if (other == null || !(other instanceof WidgetScopedEvent)) {
            return false;
        }
        final WidgetScopedEvent that = (WidgetScopedEvent) other;

        final ApplicationSource thatSource = that.source();
        final ApplicationSource thisSource = this.source();
        // A null on exactly one side means unequal. Null on both sides counts as a match and moves
        // on to the next field.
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

        final WidgetSize thatSize = that.size();
        final WidgetSize thisSize = this.size();
        if ((thisSize != null && thatSize == null) || (thisSize == null && thatSize != null)) {
            return false;
        }

        if ((thisSize != null && thatSize != null) && !thisSize.equals(thatSize)) {
              return false;
        }
        // sequenceNumber is part of equality, matching the hash.
        if (this.sequenceNumber() != that.sequenceNumber()) {
            return false;
        }
        return true;
    }

    /**
     * The deprecated getters only return the matching accessor's result.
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
    public final WidgetSize getSize(){
        return this.size();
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
