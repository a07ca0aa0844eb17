/*
 * Immutable value object for a server request event holding source, time context, tags, request
 * id, user id, service key and access entry. Values are stored unchecked and returned by plain
 * accessors, with deprecated twins delegating to them. type() is fixed to BASEREQUEST, and both
 * flags are false for every instance. equals and a lazily cached hashCode cover the same seven
 * fields, and equality accepts any BaseRequest implementation.
 */
package ru.yandex.se.log;

public final class BaseRequest$BaseRequestImpl
    implements BaseRequest
{
    /**
     * Cached hash, where 0 means "not computed". A real hash of 0 is recomputed each call, with an
     * identical result because the fields are final.
     */
    private int hashCode = 0;
    private final ServerSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    /**
     * These request-level fields sit beyond the base event's fields. Any of them may be null
     * because the constructor does not check them.
     */
    private final RequestId requestId;
    private final UserId userId;
    private final ServiceKey serviceKey;
    private final AccessEntry accessEntry;
    
    public BaseRequest$BaseRequestImpl(
            final ServerSource source,
            final TimeContext timeContext,
            final EventTagType tags,
            final RequestId requestId,
            final UserId userId,
            final ServiceKey serviceKey,
            final AccessEntry accessEntry)
    {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.requestId = requestId;
        this.userId = userId;
        this.serviceKey = serviceKey;
        this.accessEntry = accessEntry;
    }
    
    /**
     * @return source
     */
    @Override
    public final ServerSource source()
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
     * @return requestId
     */
    @Override
    public final RequestId requestId()
    {
        return requestId;
    }
    
    /**
     * @return userId
     */
    @Override
    public final UserId userId()
    {
        return userId;
    }
    
    /**
     * @return serviceKey
     */
    @Override
    public final ServiceKey serviceKey()
    {
        return serviceKey;
    }
    
    /**
     * @return accessEntry
     */
    @Override
    public final AccessEntry accessEntry()
    {
        return accessEntry;
    }
    
    /**
     * @return type
     */
    @Override
    public final EventTypeEnum type()
    {
        // The type is constant and not stored, so it is excluded from equals and hashCode.
        return EventTypeEnum.BASEREQUEST;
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
            // All seven fields go in, in declaration order. The 31-based weighting makes the order
            // significant, and with seven elements the int arithmetic routinely wraps, which is
            // part of the defined result.
            final java.util.List<Object> fields = new java.util.ArrayList<Object>();
            
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            fields.add(requestId());
            fields.add(userId());
            fields.add(serviceKey());
            fields.add(accessEntry());
            
            // The array has seven slots matching the seven added fields, so toArray fills it
            // directly; null fields contribute 0.
            hashCode = java.util.Arrays.hashCode(fields.toArray(new Object[7]));
        }
        
        return hashCode;
    }
    
    @Override
    public final boolean equals(Object object)
    {
        // The check is against the interface, so this object can equal another BaseRequest
        // implementation with the same seven values. Null and other types return false.
        if (object == null ||
            !(object instanceof BaseRequest))
        {
            return false;
        }
        
        final BaseRequest request = (BaseRequest) object;
        
        {
            final ServerSource thisField = source();
            final ServerSource thatField = request.source();
            // Null-safe comparison: two nulls are equal, one null is unequal, and otherwise the
            // field's equals decides. Every block below repeats the pattern.
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        {
            final TimeContext thisField = timeContext();
            final TimeContext thatField = request.timeContext();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        {
            final EventTagType thisField = tags();
            final EventTagType thatField = request.tags();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        {
            final RequestId thisField = requestId();
            final RequestId thatField = request.requestId();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        {
            // The user id takes part in equality, so two requests differing only in user are
            // unequal.
            final UserId thisField = userId();
            final UserId thatField = request.userId();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        {
            final ServiceKey thisField = serviceKey();
            final ServiceKey thatField = request.serviceKey();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        {
            final AccessEntry thisField = accessEntry();
            final AccessEntry thatField = request.accessEntry();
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
     * The deprecated getters delegate to the plain accessors, so both names always agree.
     */
    @Override
    @Deprecated
    public final ServerSource getSource()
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
    public final RequestId getRequestId()
    {
        return requestId();
    }
    
    @Override
    @Deprecated
    public final UserId getUserId()
    {
        return userId();
    }
    
    @Override
    @Deprecated
    public final ServiceKey getServiceKey()
    {
        return serviceKey();
    }
    
    @Override
    @Deprecated
    public final AccessEntry getAccessEntry()
    {
        return accessEntry();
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
