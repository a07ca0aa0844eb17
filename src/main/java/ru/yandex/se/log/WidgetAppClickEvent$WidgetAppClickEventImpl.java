/*
 * Represents one widget app click as six final fields filled by
 * WidgetAppClickEvent$Builder.build(): the four common event fields plus packageName and
 * fromRecommended. Each value has a current accessor and a deprecated get-prefixed alias that
 * return the same field. type(), undead() and solicited() return fixed constants. equals() and
 * hashCode() both cover all six fields, and the hash is computed lazily and stored in the one
 * mutable field.
 */
package ru.yandex.se.log;

/**
 * Immutable-реализация ивента {@link WidgetAppClickEvent}.
 */
public final class WidgetAppClickEvent$WidgetAppClickEventImpl implements WidgetAppClickEvent {

    private final ApplicationSource source;


    private final TimeContext timeContext;


    private final EventTagType tags;


    private final long sequenceNumber;


    private final String packageName;


    private final boolean fromRecommended;

    /**
     * Cache for hashCode(); 0 doubles as the not-yet-computed marker, so a true hash of 0 is
     * recomputed each time.
     */
    private int hashCode = 0;

    /** 
     * Конструктор
     */
    public WidgetAppClickEvent$WidgetAppClickEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String packageName, boolean fromRecommended)
    {
        // Arguments are stored without checks; null object fields are allowed and handled in
        // equals() and hashCode().
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.packageName = packageName;
        this.fromRecommended = fromRecommended;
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
    public final String getPackageName()
    {
        return this.packageName;
    }

    @Override
    public final String packageName()
    {
        return this.packageName;
    }

    @Deprecated
    @Override
    public final boolean getFromRecommended()
    {
        return this.fromRecommended;
    }

    @Override
    public final boolean fromRecommended()
    {
        return this.fromRecommended;
    }

    @Deprecated
    @Override
    public final EventTypeEnum getType()
    {
        // Both type accessors resolve to the same constant, so the deprecated one can never
        // disagree with type().
        return type();
    }

    @Override
    public final EventTypeEnum type()
    {
        return EventTypeEnum.WIDGETAPPCLICKEVENT;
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
        // Example: with all object fields null, sequenceNumber 0 and fromRecommended false, the
        // first five slots hash to 31^5 = 28629151. The last step is then 28629151*31 + 1237 (the
        // hash of Boolean.FALSE) = 887504918; with true the last term is 1231, giving 887504912.
        if (hashCode == 0) {
            java.util.List<Object> v = new java.util.ArrayList<Object>();
            v.add(source());
            v.add(timeContext());
            v.add(tags());
            // The long is autoboxed to Long, whose hash mixes its high and low 32 bits.
            v.add(sequenceNumber());
            v.add(packageName());
            // sequenceNumber, packageName and fromRecommended are hashed and also compared in
            // equals.
            v.add(fromRecommended());
            // The array length of 6 equals the list size, so the elements are copied into it.
            hashCode = java.util.Arrays.hashCode(v.toArray(new Object[6]));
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
        // Accepts any WidgetAppClickEvent implementation and compares source, timeContext, tags,
        // sequenceNumber, packageName and fromRecommended.
        if (!(o instanceof WidgetAppClickEvent))
            return false;
        final WidgetAppClickEvent otherObj = (WidgetAppClickEvent) o;
        if (!(source() == null ? otherObj.source() == null : (otherObj.source() == null ? false : source().equals(otherObj.source()))))
            return false;
        if (!(timeContext() == null ? otherObj.timeContext() == null : (otherObj.timeContext() == null ? false : timeContext().equals(otherObj.timeContext()))))
            return false;
        if (!(tags() == null ? otherObj.tags() == null : (otherObj.tags() == null ? false : tags().equals(otherObj.tags()))))
            return false;
        // Primitive fields compare by value; only object fields need the null-aware form.
        if (sequenceNumber() != otherObj.sequenceNumber())
            return false;
        // The String comparison is exact and case-sensitive.
        if (!(packageName() == null ? otherObj.packageName() == null : (otherObj.packageName() == null ? false : packageName().equals(otherObj.packageName()))))
            return false;
        if (fromRecommended() != otherObj.fromRecommended())
            return false;
        // True only after every field matched; any mismatch returned false earlier.
        return true;
    }
}
