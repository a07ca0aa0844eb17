/*
 * Immutable value object for the event whose type is BACKPRESSEDEVENT, holding source, time
 * context, tags, sequence number and scope. The constructor stores the values unchecked, the plain
 * accessors return them, and deprecated twins delegate to those accessors. equals and a lazily
 * cached hashCode cover the same five fields, and equality accepts any BackPressedEvent
 * implementation. The undead and solicited flags are false for every instance.
 */
package ru.yandex.se.log;

public final class BackPressedEvent$BackPressedEventImpl
    implements BackPressedEvent
{
    /**
     * Cached hash, with 0 meaning "not computed". A true hash of 0 is recomputed on each call,
     * which gives the same result because the fields never change.
     */
    private int hashCode = 0;
    private final UiSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final ScopeType scope;
    
    /**
     * Values are stored as given, so any reference may be null.
     */
    public BackPressedEvent$BackPressedEventImpl(
            final UiSource source,
            final TimeContext timeContext,
            final EventTagType tags,
            final long sequenceNumber,
            final ScopeType scope)
    {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.scope = scope;
    }
    
    /**
     * @return source
     */
    @Override
    public final UiSource source()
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
     * @return sequenceNumber
     */
    @Override
    public final long sequenceNumber()
    {
        return sequenceNumber;
    }
    
    /**
     * @return scope
     */
    @Override
    public final ScopeType scope()
    {
        return scope;
    }
    
    /**
     * @return type
     */
    @Override
    public final EventTypeEnum type()
    {
        // The type is fixed by the class and is neither stored nor hashed.
        return EventTypeEnum.BACKPRESSEDEVENT;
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
            // Arrays.hashCode starts at 1 and, for each element, multiplies by 31 and adds the
            // element's hash, with null counting as 0. Reordering these additions changes the
            // result.
            final java.util.List<Object> fields = new java.util.ArrayList<Object>();
            
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            // The primitive is boxed to a Long, whose hash folds the two 32-bit halves together
            // with xor.
            fields.add(sequenceNumber());
            fields.add(scope());
            
            // The array has exactly five slots, matching the five added fields, so toArray fills
            // it directly.
            hashCode = java.util.Arrays.hashCode(fields.toArray(new Object[5]));
        }
        
        return hashCode;
    }
    
    @Override
    public final boolean equals(Object object)
    {
        // The check is against the interface, so any BackPressedEvent implementation with equal
        // values matches. Null returns false.
        if (object == null ||
            !(object instanceof BackPressedEvent))
        {
            return false;
        }
        
        final BackPressedEvent event = (BackPressedEvent) object;
        
        {
            final UiSource thisField = source();
            final UiSource thatField = event.source();
            // Null-safe comparison: two nulls are equal, a single null never is, and otherwise the
            // field's equals decides. Each reference field below follows the same rule.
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
        
        {
            final ScopeType thisField = scope();
            final ScopeType thatField = event.scope();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        // The primitive sequence number is checked after the object fields here. The order only
        // decides which mismatch is found first, not the result.
        if (sequenceNumber() != event.sequenceNumber())
        {
            return false;
        }
        
        return true;
    }
    
    /**
     * Deprecated getters only call the plain accessors.
     */
    @Override
    @Deprecated
    public final UiSource getSource()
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
    public final long getSequenceNumber()
    {
        return sequenceNumber();
    }
    
    @Override
    @Deprecated
    public final ScopeType getScope()
    {
        return scope();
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
