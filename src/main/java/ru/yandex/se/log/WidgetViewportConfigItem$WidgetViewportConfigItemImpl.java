package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable value for WidgetViewportConfigItem. Its type is fixed, and undead and solicited are
 * always false.
 */
public final class WidgetViewportConfigItem$WidgetViewportConfigItemImpl implements WidgetViewportConfigItem {

    private final TimeContext timeContext;
    private final ApplicationSource source;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final String viewportType;
    /**
     * Lazily cached hash; 0 means not computed.
     */
    private int hashCode = 0;

    public WidgetViewportConfigItem$WidgetViewportConfigItemImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String viewportType) {

        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.viewportType = viewportType;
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
     * Accessor for {@link String}
     *
     * @return Current value of {@link String} field
     */
    @Override
    public final String viewportType() {
        return viewportType;
    }
    

    /**
     * Accessor for {@link ru.yandex.se.log.EventTypeEnum}
     *
     * @return Current value of {@link ru.yandex.se.log.EventTypeEnum} field
     */
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.WIDGETVIEWPORTCONFIGITEM;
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
        // A computed hash of 0 is never cached and is recomputed each call. Races are benign
        // because the fields are final.
        if (hashCode == 0) {
            List<Object> values = new ArrayList<>();

            
            values.add(source());
            values.add(timeContext());
            values.add(tags());
            values.add(sequenceNumber());
            values.add(viewportType());
            // Five values in fixed order: source, timeContext, tags, boxed sequenceNumber,
            // viewportType.
            hashCode = Arrays.hashCode(values.toArray(new Object[5]));
        }
        return hashCode;
    }

    @Override
    public final boolean equals(final Object other) {
        // Any WidgetViewportConfigItem implementation may compare equal.
        if (other != null && other instanceof WidgetViewportConfigItem) {
            WidgetViewportConfigItem typed = (WidgetViewportConfigItem) other;

            ru.yandex.se.log.ApplicationSource otherSource = typed.source();
            ru.yandex.se.log.ApplicationSource thisSource = this.source();
            // Null-safe comparison per field: source, timeContext, tags, sequenceNumber and viewportType.
            if (!(thisSource != null && otherSource == null) && !(thisSource == null && otherSource != null) && !(thisSource != null && otherSource != null && !thisSource.equals(otherSource))) {

                ru.yandex.se.log.TimeContext otherTimeContext = typed.timeContext();
                ru.yandex.se.log.TimeContext thisTimeContext = this.timeContext();
                if (!(thisTimeContext != null && otherTimeContext == null) && !(thisTimeContext == null && otherTimeContext != null) && !(thisTimeContext != null && otherTimeContext != null && !thisTimeContext.equals(otherTimeContext))) {

                    ru.yandex.se.log.EventTagType otherTags = typed.tags();
                    ru.yandex.se.log.EventTagType thisTags = this.tags();
                    if (!(thisTags != null && otherTags == null) && !(thisTags == null && otherTags != null) && !(thisTags != null && otherTags != null && !thisTags.equals(otherTags))) {

                        return this.sequenceNumber() == typed.sequenceNumber() && (this.viewportType() == null ? typed.viewportType() == null : this.viewportType().equals(typed.viewportType()));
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
     * Accessor for {@link String}
     *
     * @return Current value of {@link String} field
     */
    @Deprecated
    @Override
    public final String getViewportType() {
        return this.viewportType();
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
