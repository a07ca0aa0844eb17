/*
 * Holds one welcome-screen-shown event in final fields that are set once by the constructor, which
 * WelcomeScreenShowedEvent$Builder.build() calls. Each field has a current accessor and a
 * deprecated get-prefixed twin that return the same value. The event kind and the undead and
 * solicited answers are fixed constants. Equality and hashing use the five fields, and the hash is
 * computed on first use and cached in the only non-final field.
 */
package ru.yandex.se.log;

/**
 * Immutable-реализация ивента {@link WelcomeScreenShowedEvent}.
 */
public final class WelcomeScreenShowedEvent$WelcomeScreenShowedEventImpl implements WelcomeScreenShowedEvent {

    private final ApplicationSource source;


    private final TimeContext timeContext;


    private final EventTagType tags;


    private final long sequenceNumber;


    private final ScopeType scope;

    /**
     * Zero means not yet computed, so an event whose real hash is 0 recomputes it on every call.
     */
    private int hashCode = 0;

    /** 
     * Конструктор
     */
    public WelcomeScreenShowedEvent$WelcomeScreenShowedEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope)
    {
        // No argument is checked; nulls are stored as given and handled by the null-aware checks
        // in equals().
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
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
    public final ScopeType getScope()
    {
        return this.scope;
    }

    @Override
    public final ScopeType scope()
    {
        return this.scope;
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
        return EventTypeEnum.WELCOMESCREENSHOWEDEVENT;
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
        // Every instance of this class reports false here and from solicited().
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
        // Example: with all object fields null and sequenceNumber 0, Arrays.hashCode folds
        // 31*h+element over five zero hashes starting from 1, giving 31^5 = 28629151.
        if (hashCode == 0) {
            java.util.List<Object> v = new java.util.ArrayList<Object>();
            v.add(source());
            v.add(timeContext());
            v.add(tags());
            // sequenceNumber is boxed to Long and takes part in the hash and in equals.
            v.add(sequenceNumber());
            v.add(scope());
            // The array passed in has exactly the list's size, so toArray fills and returns it
            // instead of allocating another.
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
        // A null argument is unequal before any field is read.
        if (o == null)
            return false;
        // Equality holds against any WelcomeScreenShowedEvent implementation, not only this class,
        // and compares source, timeContext, tags, sequenceNumber and scope.
        if (!(o instanceof WelcomeScreenShowedEvent))
            return false;
        final WelcomeScreenShowedEvent otherObj = (WelcomeScreenShowedEvent) o;
        // In this null-aware comparison, two nulls match and a single null fails; otherwise this
        // side's equals() decides.
        if (!(source() == null ? otherObj.source() == null : (otherObj.source() == null ? false : source().equals(otherObj.source()))))
            return false;
        if (!(timeContext() == null ? otherObj.timeContext() == null : (otherObj.timeContext() == null ? false : timeContext().equals(otherObj.timeContext()))))
            return false;
        if (!(tags() == null ? otherObj.tags() == null : (otherObj.tags() == null ? false : tags().equals(otherObj.tags()))))
            return false;
        if (sequenceNumber() != otherObj.sequenceNumber())
            return false;
        if (!(scope() == null ? otherObj.scope() == null : (otherObj.scope() == null ? false : scope().equals(otherObj.scope()))))
            return false;
        // The checks stop at the first differing field, so reaching here means all five matched.
        return true;
    }
}
