/*
 * Holds one widget data refresh event as an immutable value. The constructor, called by
 * DataRefreshWidgetEvent$Builder.build, stores an ApplicationSource, the common time, tag and
 * sequence fields, the widget scope and size, and the automatically flag. Each plain accessor
 * returns its field, the event type is fixed, and the undead and solicited flags are constant
 * false. hashCode is computed on first use and cached, equals compares by value against any
 * DataRefreshWidgetEvent, and the deprecated getters forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable widget refresh event whose hashCode uses the same fields as equals.
 */
public final class DataRefreshWidgetEvent$DataRefreshWidgetEventImpl implements DataRefreshWidgetEvent {

    /**
     * Информация об источнике события
     *
     * @return the value of this field
     */
    @Override
    public final ApplicationSource source() {
        return source;
    }

    private final ApplicationSource source;

    @Override
    public final TimeContext timeContext() {
        return timeContext;
    }

    private final TimeContext timeContext;

    @Override
    public final EventTagType tags() {
        return tags;
    }

    private final EventTagType tags;

    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    private final long sequenceNumber;

    /**
     * Категория события
     *
     * @return the value of this field
     */
    @Override
    public final ScopeType scope() {
        return scope;
    }

    private final ScopeType scope;

    /**
     * Размер виджета
     *
     * @return the value of this field
     */
    @Override
    public final WidgetSize size() {
        return size;
    }

    private final WidgetSize size;

    /**
     * Обновление происходит в фоновом порядке или по инициативе пользователя
     *
     * @return the value of this field
     */
    @Override
    public final boolean automatically() {
        return automatically;
    }

    private final boolean automatically;


    @Override
    public final EventTypeEnum type() {
        // Fixed for the class: every instance reports DATAREFRESHWIDGETEVENT.
        return EventTypeEnum.DATAREFRESHWIDGETEVENT;
    }

    @Override
    public final boolean undead() {
        // Constant false, like solicited below; neither depends on the fields.
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }


    /**
     * Cache for hashCode, where 0 means not yet computed, so a hash equal to 0 is recomputed on
     * every call.
     */
    private int hashCode = 0;

    /**
     * Stores every argument as given; scope, size and the other references may be null, which
     * equals and hashCode allow for.
     */
    public DataRefreshWidgetEvent$DataRefreshWidgetEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final ScopeType scope, final WidgetSize size, final boolean automatically) {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
        this.size = size;
        this.automatically = automatically;
    }

    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            // Fields are boxed in declaration order, and the boolean becomes a Boolean hashing to
            // 1231 for true and 1237 for false. Because automatically is folded last as 31 *
            // result + elementHash, flipping it alone changes the hash by exactly 6.
            final List<Object> items = new ArrayList<Object>();
            items.add(this.source());
            items.add(this.timeContext());
            items.add(this.tags());
            items.add(this.sequenceNumber());
            items.add(this.scope());
            items.add(this.size());
            items.add(this.automatically());
            // Hashes the same fields that equals compares.
            hashCode = Arrays.hashCode(items.toArray(new Object[7]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        if (other == null) {
            return false;
        }
        // The check is against the interface, so any DataRefreshWidgetEvent implementation with
        // equal fields compares equal; other types give false.
        if (other instanceof DataRefreshWidgetEvent) {
            final DataRefreshWidgetEvent o = (DataRefreshWidgetEvent) other;
            final ApplicationSource oSource= o.source();
            final ApplicationSource tSource = source();
            // Null-aware comparison: two nulls are equal, exactly one null is unequal, and
            // otherwise the field's equals decides; the time context and tags follow the same
            // pattern.
            if (tSource != null) {
                if (oSource != null) {
                    if (!tSource.equals(oSource)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oSource != null) {
                return false;
            }
            final TimeContext oTimeContext= o.timeContext();
            final TimeContext tTimeContext = timeContext();
            if (tTimeContext != null) {
                if (oTimeContext != null) {
                    if (!tTimeContext.equals(oTimeContext)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oTimeContext != null) {
                return false;
            }
            final EventTagType oTags= o.tags();
            final EventTagType tTags = tags();
            if (tTags != null) {
                if (oTags != null) {
                    if (!tTags.equals(oTags)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oTags != null) {
                return false;
            }
            // Scope and size are compared in the same null-aware way, so two events that both lack
            // them still match on these fields.
            final ScopeType oScope= o.scope();
            final ScopeType tScope = scope();
            if (tScope != null) {
                if (oScope != null) {
                    if (!tScope.equals(oScope)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oScope != null) {
                return false;
            }
            final WidgetSize oSize= o.size();
            final WidgetSize tSize = size();
            if (tSize != null) {
                if (oSize != null) {
                    if (!tSize.equals(oSize)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else if (oSize != null) {
                return false;
            }
            // The primitive fields are compared last with !=; reaching the return below means
            // every field matched.
            if (sequenceNumber() != o.sequenceNumber() || automatically() != o.automatically()) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Информация об источнике события
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final ApplicationSource getSource() {
        // Each deprecated getter forwards to its plain accessor, so the two forms return the same
        // value.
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

    /**
     * Категория события
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final ScopeType getScope() {
        return scope();
    }

    /**
     * Размер виджета
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final WidgetSize getSize() {
        return size();
    }

    /**
     * Обновление происходит в фоновом порядке или по инициативе пользователя
     *
     * @return the value of this field
     */
    @Override
    @Deprecated
    public final boolean getAutomatically() {
        // Uses a get prefix rather than is for this boolean, and forwards to automatically().
        return automatically();
    }

    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }

    @Override
    @Deprecated
    public final boolean isUndead() {
        // Forwards to undead(), which returns false for this event type.
        return undead();
    }

    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }
}
