package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable value for WidgetViewClickEvent. Its type is fixed, and undead and solicited are always
 * false.
 */
public final class WidgetViewClickEvent$WidgetViewClickEventImpl implements WidgetViewClickEvent {

    private final TimeContext timeContext;
    private final ApplicationSource source;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final ScopeType scope;
    private final WidgetUiElement element;
    private final WidgetSize size;
    /**
     * Lazily filled hash; 0 means not computed yet.
     */
    private int hashCode = 0;

    public WidgetViewClickEvent$WidgetViewClickEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope, WidgetSize size, WidgetUiElement element) {

        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
        this.size = size;
        this.element = element;
    }
    
    

    /**
     * Accessor for {@link ru.yandex.se.log.ApplicationSource}
     *
     * @return Current value of {@link ru.yandex.se.log.ApplicationSource} field
     */
    @Override
    public final ApplicationSource source() {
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
     * Accessor for {@link ru.yandex.se.log.WidgetUiElement}
     * @return Current value of {@link ru.yandex.se.log.WidgetUiElement} field
     */
    @Override
    public final WidgetUiElement element() {
        return element;
    }
    

    /**
     * Accessor for {@link ru.yandex.se.log.EventTypeEnum}
     *
     * @return Current value of {@link ru.yandex.se.log.EventTypeEnum} field
     */
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.WIDGETVIEWCLICKEVENT;
    }

    /**
     * Källa säger, что это событие придет вне контекста сессии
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
        // A real hash of 0 is recomputed on every call. Concurrent fills are harmless because the
        // inputs are final.
        if (hashCode == 0) {
            List<Object> values = new ArrayList<>();

            
            values.add(source());
            values.add(timeContext());
            values.add(tags());
            values.add(sequenceNumber());
            values.add(scope());
            values.add(size());
            values.add(element());
            // Seven values in fixed order. Adding or reordering fields changes every hash.
            hashCode = Arrays.hashCode(values.toArray(new Object[7]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        // Accepts any WidgetViewClickEvent implementation, not only this class.
        if (other != null && other instanceof WidgetViewClickEvent) {
            WidgetViewClickEvent typed = (WidgetViewClickEvent) other;

            ru.yandex.se.log.ApplicationSource otherSource = typed.source();
            ru.yandex.se.log.ApplicationSource thisSource = this.source();
            // Each field passes if both are null, or if both are non-null and equal. Any mismatch
            // falls through to false.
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

                                ru.yandex.se.log.WidgetUiElement otherElement = typed.element();
                                ru.yandex.se.log.WidgetUiElement thisElement = this.element();
                                if (!(thisElement != null && otherElement == null) && !(thisElement == null && otherElement != null) && !(thisElement != null && otherElement != null && !thisElement.equals(otherElement))) {

                                    return this.sequenceNumber() == typed.sequenceNumber();
                                }
                            }
                        }

                    }
                }

            }
        }

        return false;
    }

    /**
     * Accessor for {@link ru.yandex.se.log.ApplicationSource}
     *
     * @return Current value of {@link ru.yandex.se.log.ApplicationSource} field
     */
    @Deprecated
    @Override
    public final ApplicationSource getSource() {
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
     * Accessor for {@link ru.yandex.se.log.WidgetUiElement}
     * @return Current value of {@link ru.yandex.se.log.WidgetUiElement} field
     */
    @Deprecated
    @Override
    public final WidgetUiElement getElement() {
        return this.element();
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
