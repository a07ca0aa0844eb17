/*
 * Stores one shortcut-click event in five final fields set once by the constructor, which
 * WidgetAppShortcutClicked$Builder.build() invokes. Accessors come in pairs: a current name and a
 * deprecated get-prefixed one that returns the same field. The event kind is the fixed
 * WIDGETAPPSHORTCUTCLICKED constant, and undead and solicited are always false. equals() and
 * hashCode() agree on the same five fields, and the hash is cached after its first computation.
 */
package ru.yandex.se.log;

/**
 * Immutable-реализация ивента {@link WidgetAppShortcutClicked}.
 */
public final class WidgetAppShortcutClicked$WidgetAppShortcutClickedImpl implements WidgetAppShortcutClicked {

    private final ApplicationSource source;


    private final TimeContext timeContext;


    private final EventTagType tags;


    private final long sequenceNumber;


    private final String clickedApp;

    /**
     * Lazily filled hash cache; while it holds 0, hashCode() recomputes the hash from the fields.
     */
    private int hashCode = 0;

    /** 
     * Конструктор
     */
    public WidgetAppShortcutClicked$WidgetAppShortcutClickedImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String clickedApp)
    {
        // There are no null checks: any argument may be null and is kept as given.
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.clickedApp = clickedApp;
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
    public final String getClickedApp()
    {
        // Returns the same value as clickedApp(); both read the single field.
        return this.clickedApp;
    }

    @Override
    public final String clickedApp()
    {
        return this.clickedApp;
    }

    @Deprecated
    @Override
    public final EventTypeEnum getType()
    {
        // Delegates to type() instead of repeating the constant.
        return type();
    }

    @Override
    public final EventTypeEnum type()
    {
        return EventTypeEnum.WIDGETAPPSHORTCUTCLICKED;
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
        // Example: an event whose object fields are null and whose sequenceNumber is 0 contributes
        // five zero hashes, so Arrays.hashCode gives 1*31^5 = 28629151.
        if (hashCode == 0) {
            java.util.List<Object> v = new java.util.ArrayList<Object>();
            v.add(source());
            v.add(timeContext());
            v.add(tags());
            v.add(sequenceNumber());
            // sequenceNumber and clickedApp feed both the hash and equals.
            v.add(clickedApp());
            // The result is stored, so later calls skip the list and array allocation unless it
            // came out as 0.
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
        if (o == null)
            return false;
        // Any WidgetAppShortcutClicked matches if source, timeContext, tags,
        // sequenceNumber and clickedApp are equal.
        if (!(o instanceof WidgetAppShortcutClicked))
            return false;
        final WidgetAppShortcutClicked otherObj = (WidgetAppShortcutClicked) o;
        // For each object field, null on both sides counts as equal and null on one side as
        // different; only then is equals() on this side's value consulted.
        if (!(source() == null ? otherObj.source() == null : (otherObj.source() == null ? false : source().equals(otherObj.source()))))
            return false;
        if (!(timeContext() == null ? otherObj.timeContext() == null : (otherObj.timeContext() == null ? false : timeContext().equals(otherObj.timeContext()))))
            return false;
        if (!(tags() == null ? otherObj.tags() == null : (otherObj.tags() == null ? false : tags().equals(otherObj.tags()))))
            return false;
        // sequenceNumber must match exactly, so events that differ only in it are unequal.
        if (sequenceNumber() != otherObj.sequenceNumber())
            return false;
        // clickedApp strings compare by content with String.equals.
        if (!(clickedApp() == null ? otherObj.clickedApp() == null : (otherObj.clickedApp() == null ? false : clickedApp().equals(otherObj.clickedApp()))))
            return false;
        return true;
    }
}
