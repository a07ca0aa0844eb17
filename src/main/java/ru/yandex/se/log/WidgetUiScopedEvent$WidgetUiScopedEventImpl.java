package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable value for WidgetUiScopedEvent. Its type is fixed, and undead and solicited are always
 * false.
 */
public final class WidgetUiScopedEvent$WidgetUiScopedEventImpl implements WidgetUiScopedEvent {

    private final TimeContext timeContext;
    private final UiSource source;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final ScopeType scope;
    private final WidgetSize size;
    /**
     * Cached hash; 0 means not yet computed.
     */
    private int hashCode = 0;

    public WidgetUiScopedEvent$WidgetUiScopedEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope, WidgetSize size) {

        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
        this.size = size;
    }
    
    

    /**
     * Accessor for {@link ru.yandex.se.log.UiSource}
     *
     * @return Current value of {@link ru.yandex.se.log.UiSource} field
     */
    @Override
    public final UiSource source() {
        return source;
    }

    /**
     * Accessor for {@link ru.yandex.se.log.TimeContext}
     *
     * @return Current value of {@link ru.yandex.se.log.TimeContext} field
     */
    @Override
    public final TimeContext timeContext() {
        return timeContext;
    }

    /**
     * Accessor for {@link ru.yandex.se.log.EventTagType}
     *
     * @return Current value of {@link ru.yandex.se.log.EventTagType} field
     */
    @Override
    public final EventTagType tags() {
        return tags;
    }

    /**
     * Accessor for {@link long}
     *
     * @return Current value of {@link long} field
     */
    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    /**
     * Accessor for {@link ru.yandex.se.log.ScopeType}
     *
     * @return Current value of {@link ru.yandex.se.log.ScopeType} field
     */
    @Override
    public final ScopeType scope() {
        return scope;
    }

    /**
     * Accessor for {@link ru.yandex.se.log.WidgetSize}
     * @return Current value of {@link ru.yandex.se.log.WidgetSize} field
     */
    @Override
    public final WidgetSize size() {
        return size;
    }
    

    /**
     * Accessor for {@link ru.yandex.se.log.EventTypeEnum}
     *
     * @return Current value of {@link ru.yandex.se.log.EventTypeEnum} field
     */
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.WIDGETUISCOPEDEVENT;
    }

    /**
     * Källa säger, att это событие придет вне контекста сессии
     *
     * @return Current value of !{@link boolean} field
     */
    @Override
    public final boolean undead() {
        return false;
    }

    /**
     * Källa says, if this event is the source one, or it is being solicited
     *
     * @return Current value of source relation field
     */
    @Override
    public final boolean solicited() {
        return false;
    }

    @Override
    public final int hashCode() {
        // A computed hash that happens to be 0 is recomputed on every call. Races between threads
        // are harmless because every thread computes the same value from final fields.
        if (hashCode == 0) {
            List<Object> values = new ArrayList<>();

            
            values.add(source());
            values.add(timeContext());
            values.add(tags());
            // The long is autoboxed to Long, so it adds to the hash like any other field.
            values.add(sequenceNumber());
            values.add(scope());
            values.add(size());
            // Field order in the list fixes the hash value, so reordering these adds changes
            // hashes.
            hashCode = Arrays.hashCode(values.toArray(new Object[6]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        // Any WidgetUiScopedEvent implementation can compare equal, not only this class.
        if (other != null && other instanceof WidgetUiScopedEvent) {
            WidgetUiScopedEvent typed = (WidgetUiScopedEvent) other;

            ru.yandex.se.log.UiSource otherSource = typed.source();
            ru.yandex.se.log.UiSource thisSource = this.source();
            // Null-safe field check: both null match, one null does not, and otherwise equals()
            // decides. The same pattern repeats for each field below.
            if (!(thisSource != null && otherSource == null) && !(thisSource == null && otherSource != null) && !(thisSource != null && otherSource != null && !thisSource.equals(otherSource))) {

                ru.yandex.se.log.TimeContext otherTimeContext = typed.timeContext();
                ru.yandex.se.log.TimeContext thisTimeContext = this.timeContext();
                if (!(thisTimeContext != null && otherTimeContext == null) && !(thisTimeContext == null && otherTimeContext != null) && !(thisTimeContext != null && otherTimeContext != null && !thisTimeContext.equals(otherTimeContext))) {

                    ru.yandex.se.log.EventTagType otherTags = typed.tags();
                    ru.yandex.se.log.EventTagType thisTags = this.tags();
                    if (!(thisTags != null && otherTags == null) && !(thisTags == null && otherTags != null) && !(thisTags != null && otherTags != null && !thisTags.equals(otherTags))) {

                        ru.yandex.se.log.ScopeType otherScope = typed.scope();
                        ru.yandex.se.log.ScopeType thisScope = this.scope();
                        if (!(thisScope != null && otherScope == null) && !(thisScope == null && otherScope != null) && !(thisScope != null && otherScope != null && !thisScope.equals(otherScope))) {

                            ru.yandex.se.log.WidgetSize otherSize = typed.size();
                            ru.yandex.se.log.WidgetSize thisSize = this.size();
                            if (!(thisSize != null && otherSize == null) && !(thisSize == null && otherSize != null) && !(thisSize != null && otherSize != null && !thisSize.equals(otherSize))) {

                                return this.sequenceNumber() == typed.sequenceNumber();
                            }
                        }

                    }
                }

            }
        }

        return false;
    }

    /**
     * Accessor for {@link ru.yandex.se.log.UiSource}
     *
     * @return Current value of {@link ru.yandex.se.log.UiSource} field
     */
    @Deprecated
    @Override
    public final UiSource getSource() {
        return this.source();
    }

    /**
     * Accessor for {@link ru.yandex.se.log.TimeContext}
     *
     * @return Current value of {@link ru.yandex.se.log.TimeContext} field
     */
    @Deprecated
    @Override
    public final TimeContext getTimeContext() {
        return this.timeContext();
    }

    /**
     * Accessor for {@link ru.yandex.se.log.EventTagType}
     *
     * @return Current value of {@link ru.yandex.se.log.EventTagType} field
     */
    @Deprecated
    @Override
    public final EventTagType getTags() {
        return this.tags();
    }

    /**
     * Accessor for {@link long}
     *
     * @return Current value of {@link long} field
     */
    @Deprecated
    @Override
    public final long getSequenceNumber() {
        return this.sequenceNumber();
    }

    /**
     * Accessor for {@link ru.yandex.se.log.ScopeType}
     *
     * @return Current value of {@link ru.yandex.se.log.ScopeType} field
     */
    @Deprecated
    @Override
    public final ScopeType getScope() {
        return this.scope();
    }
    /**
     * Accessor for {@link ru.yandex.se.log.WidgetSize}
     * @return Current value of {@link ru.yandex.se.log.WidgetSize} field
     */
    @Deprecated
    @Override
    public final WidgetSize getSize() {
        return this.size();
    }
    

    /**
     * Accessor for {@link ru.yandex.se.log.EventTypeEnum}
     *
     * @return Current value of {@link ru.yandex.se.log.EventTypeEnum} field
     */
    @Deprecated
    @Override
    public final EventTypeEnum getType() {
        return this.type();
    }

    /**
     * Källa säger, что это событие пришло вне контекста сессии
     *
     * @return Current value of !{@link boolean} field
     */
    @Deprecated
    @Override
    public final boolean isUndead() {
        return this.undead();
    }

    /**
     * Källa says, if this event is the source one, or not
     *
     * @return Current value of source relation field
     */
    @Deprecated
    @Override
    public final boolean isSolicited() {
        return this.solicited();
    }
}
