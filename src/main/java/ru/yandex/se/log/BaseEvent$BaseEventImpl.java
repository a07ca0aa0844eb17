/*
 * Immutable value object for the root event type, holding only source, time context and tags. The
 * accessors return the stored values and deprecated twins delegate to them. type() is fixed to
 * BASEEVENT, and both flags are false for every instance. equals and a lazily cached hashCode
 * cover the same three fields. Equality accepts any BaseEvent implementation whose three values
 * match.
 */
package ru.yandex.se.log;

public final class BaseEvent$BaseEventImpl
    implements BaseEvent
{
    /**
     * Cached hash, where 0 marks "not computed". An instance whose true hash is 0 recomputes it
     * each call with the same result.
     */
    private int hashCode = 0;
    private final BaseSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    
    /**
     * All three values are stored unchecked and may be null.
     */
    public BaseEvent$BaseEventImpl(
            final BaseSource source,
            final TimeContext timeContext,
            final EventTagType tags)
    {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
    }
    
    /**
     * @return source
     */
    @Override
    public final BaseSource source()
    {
        return source;
    }
    
    /**
     * @return timeContext
     */
    @Override
    public final TimeContext timeContext()
    {
        return timeContext;
    }
    
    /**
     * @return tags
     */
    @Override
    public final EventTagType tags()
    {
        return tags;
    }
    
    /**
     * @return type
     */
    @Override
    public final EventTypeEnum type()
    {
        return EventTypeEnum.BASEEVENT;
    }
    
    @Override
    public final boolean undead()
    {
        return false;
    }
    
    /**
     * @return solicited
     */
    @Override
    public final boolean solicited()
    {
        return false;
    }
    
    @Override
    public final int hashCode()
    {
        if (hashCode == 0) {
            // Worked example: with all three fields null, each contributes 0. Arrays.hashCode then
            // gives 1→31→961→29791, so that instance hashes to 29791.
            final java.util.List<Object> fields = new java.util.ArrayList<Object>();
            
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            
            // The array has three slots, one per added field, so toArray fills it in place.
            hashCode = java.util.Arrays.hashCode(fields.toArray(new Object[3]));
        }
        
        return hashCode;
    }
    
    @Override
    public final boolean equals(Object object)
    {
        // Matching on the BaseEvent interface means any implementation is compared through these
        // three accessors only.
        if (object == null ||
            !(object instanceof BaseEvent))
        {
            return false;
        }
        
        final BaseEvent event = (BaseEvent) object;
        
        {
            final BaseSource thisField = source();
            final BaseSource thatField = event.source();
            // Null-safe comparison: both null counts as equal, exactly one null as unequal, and
            // otherwise equals decides. The next two blocks repeat this.
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        {
            final TimeContext thisField = timeContext();
            final TimeContext thatField = event.timeContext();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        {
            final EventTagType thisField = tags();
            final EventTagType thatField = event.tags();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        return true;
    }
    
    /**
     * The deprecated twins delegate to the plain accessors.
     */
    @Override
    @Deprecated
    public final BaseSource getSource()
    {
        return source();
    }
    
    @Override
    @Deprecated
    public final TimeContext getTimeContext()
    {
        return timeContext();
    }
    
    @Override
    @Deprecated
    public final EventTagType getTags()
    {
        return tags();
    }
    
    @Override
    @Deprecated
    public final EventTypeEnum getType()
    {
        return type();
    }
    
    @Override
    @Deprecated
    public final boolean isUndead()
    {
        return undead();
    }
    
    @Override
    @Deprecated
    public final boolean isSolicited()
    {
        return solicited();
    }
}
