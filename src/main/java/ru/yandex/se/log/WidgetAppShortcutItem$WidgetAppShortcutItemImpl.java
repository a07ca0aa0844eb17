/*
 * Keeps a shortcut-item-shown event as five final values (source, time context, tags, sequence
 * number and app), assigned once by the constructor that WidgetAppShortcutItem$Builder.build()
 * calls. Each value is read through a current accessor or an equivalent deprecated get-prefixed
 * one. Type, undead and solicited are answered with constants rather than stored. equals() and a
 * lazily cached hashCode() cover the same five values.
 */
package ru.yandex.se.log;

/**
 * Immutable-реализация ивента {@link WidgetAppShortcutItem}.
 */
public final class WidgetAppShortcutItem$WidgetAppShortcutItemImpl implements WidgetAppShortcutItem {

    private final ApplicationSource source;


    private final TimeContext timeContext;


    private final EventTagType tags;


    private final long sequenceNumber;


    private final String app;

    /**
     * Holds the computed hash; 0 is treated as absent, so a genuine hash of 0 is recomputed on
     * each call.
     */
    private int hashCode = 0;

    /** 
     * Конструктор
     */
    public WidgetAppShortcutItem$WidgetAppShortcutItemImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String app)
    {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.app = app;
    }


    @Deprecated
    @Override
    public final ApplicationSource getSource()
    {
        return this.source;
    }

    @Override
    public final ApplicationSource source()
    {
        return this.source;
    }

    @Deprecated
    @Override
    public final TimeContext getTimeContext()
    {
        return this.timeContext;
    }

    @Override
    public final TimeContext timeContext()
    {
        return this.timeContext;
    }

    @Deprecated
    @Override
    public final EventTagType getTags()
    {
        return this.tags;
    }

    @Override
    public final EventTagType tags()
    {
        return this.tags;
    }

    @Deprecated
    @Override
    public final long getSequenceNumber()
    {
        return this.sequenceNumber;
    }

    @Override
    public final long sequenceNumber()
    {
        return this.sequenceNumber;
    }

    @Deprecated
    @Override
    public final String getApp()
    {
        return this.app;
    }

    @Override
    public final String app()
    {
        return this.app;
    }

    @Deprecated
    @Override
    public final EventTypeEnum getType()
    {
        return type();
    }

    @Override
    public final EventTypeEnum type()
    {
        // Fixed for this class: every instance reports WIDGETAPPSHORTCUTITEM.
        return EventTypeEnum.WIDGETAPPSHORTCUTITEM;
    }

    @Deprecated
    @Override
    public final boolean isUndead()
    {
        return undead();
    }

    @Override
    public final boolean undead()
    {
        // Constant false, which is also returned through the deprecated isUndead().
        return false;
    }

    @Deprecated
    @Override
    public final boolean isSolicited()
    {
        return solicited();
    }

    @Override
    public final boolean solicited()
    {
        return false;
    }

    /**
     * @see Object#hashCode()
     */
    @Override
    public final int hashCode()
    {
        // Example: sequenceNumber 5 with all object fields null gives a Long hash of 5. The fold
        // reaches 29791 after three null slots, then 29791*31+5 = 923526, then 923526*31 =
        // 28629306 for the null app.
        if (hashCode == 0) {
            java.util.List<Object> v = new java.util.ArrayList<Object>();
            v.add(source());
            v.add(timeContext());
            v.add(tags());
            v.add(sequenceNumber());
            // app and sequenceNumber are hashed and also compared by equals.
            v.add(app());
            // Null entries hash to 0 in Arrays.hashCode, so null fields never throw here.
            hashCode = java.util.Arrays.hashCode(v.toArray(new Object[5]));
        }
        return hashCode;
    }

    /**
     * @see Object#equals(Object)
     */
    @Override
    public final boolean equals(final Object o)
    {
        // A null argument is rejected before any accessor is called on it.
        if (o == null)
            return false;
        // Matches any WidgetAppShortcutItem with equal source, timeContext, tags,
        // sequenceNumber and app.
        if (!(o instanceof WidgetAppShortcutItem))
            return false;
        final WidgetAppShortcutItem otherObj = (WidgetAppShortcutItem) o;
        // Each object field uses the same pattern: equal when both are null, unequal when exactly
        // one is, and otherwise decided by equals() on this side's value.
        if (!(source() == null ? otherObj.source() == null : (otherObj.source() == null ? false : source().equals(otherObj.source()))))
            return false;
        if (!(timeContext() == null ? otherObj.timeContext() == null : (otherObj.timeContext() == null ? false : timeContext().equals(otherObj.timeContext()))))
            return false;
        if (!(tags() == null ? otherObj.tags() == null : (otherObj.tags() == null ? false : tags().equals(otherObj.tags()))))
            return false;
        if (sequenceNumber() != otherObj.sequenceNumber())
            return false;
        // app strings must match by content, so a difference in case makes the events unequal.
        if (!(app() == null ? otherObj.app() == null : (otherObj.app() == null ? false : app().equals(otherObj.app()))))
            return false;
        return true;
    }
}
