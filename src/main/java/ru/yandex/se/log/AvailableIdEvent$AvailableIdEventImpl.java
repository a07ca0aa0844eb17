/*
 * Immutable value object for an event that carries one device identifier and its kind, along with
 * the shared source, time context, tags and sequence number. The constructor stores the six values
 * as given and checks none of them, so any reference field may be null. Each property has a final
 * plain accessor and a deprecated twin that calls it. equals and a lazily cached hashCode cover
 * the same six fields. Equality accepts any AvailableIdEvent implementation, not only this class.
 */
package ru.yandex.se.log;

public final class AvailableIdEvent$AvailableIdEventImpl
    implements AvailableIdEvent
{
    /**
     * Cached hash, where 0 means "not computed yet". An instance whose real hash is 0 therefore
     * recomputes it on every call. This is harmless because the fields are final, so every
     * recomputation gives the same value.
     */
    private int hashCode = 0;
    private final DeviceSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final String id;
    private final AvailableIdType idType;
    
    /**
     * The arguments are stored without validation or copying. The builder's build() is the usual
     * caller.
     */
    public AvailableIdEvent$AvailableIdEventImpl(
            final DeviceSource source,
            final TimeContext timeContext,
            final EventTagType tags,
            final long sequenceNumber,
            final String id,
            final AvailableIdType idType)
    {
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.id = id;
        this.idType = idType;
    }
    
    /**
     * @return source
     */
    @Override
    public final DeviceSource source()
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
     * @return id
     */
    @Override
    public final String id()
    {
        return id;
    }
    
    /**
     * @return idType
     */
    @Override
    public final AvailableIdType idType()
    {
        return idType;
    }
    
    /**
     * @return type
     */
    @Override
    public final EventTypeEnum type()
    {
        // The type is fixed by the class rather than stored, so it plays no part in equals or
        // hashCode.
        return EventTypeEnum.AVAILABLEIDEVENT;
    }
    
    @Override
    public final boolean undead()
    {
        // This returns false for every instance, and solicited() below does too. Neither flag is a
        // constructor argument.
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
            // Fields are added in declaration order, and the order matters. Arrays.hashCode
            // weights earlier elements by higher powers of 31, so reordering the additions changes
            // every hash.
            final java.util.List<Object> fields = new java.util.ArrayList<Object>();
            
            fields.add(source());
            fields.add(timeContext());
            fields.add(tags());
            // The primitive is autoboxed to a Long, whose hash xors its high and low 32 bits. For
            // example, a sequence number of 5 contributes 5.
            fields.add(sequenceNumber());
            fields.add(id());
            fields.add(idType());
            
            // The array has exactly six slots, one per added field, so toArray fills it directly.
            // Null elements contribute 0, and int overflow in the 31-based sum simply wraps.
            hashCode = java.util.Arrays.hashCode(fields.toArray(new Object[6]));
        }
        
        return hashCode;
    }
    
    @Override
    public final boolean equals(Object object)
    {
        // Matching on the interface lets this object equal any AvailableIdEvent with the same
        // values. Null and unrelated types return false.
        if (object == null ||
            !(object instanceof AvailableIdEvent))
        {
            return false;
        }
        
        final AvailableIdEvent event = (AvailableIdEvent) object;
        
        {
            final DeviceSource thisField = source();
            final DeviceSource thatField = event.source();
            // Null-safe field comparison: two nulls count as equal, and a null never equals a
            // non-null value. Otherwise the field's own equals decides. The same rule repeats for
            // each reference field below.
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
        
        // The sequence number is a primitive long, so it is compared with != rather than equals.
        if (sequenceNumber() != event.sequenceNumber())
        {
            return false;
        }
        
        {
            final String thisField = id();
            final String thatField = event.id();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        {
            final AvailableIdType thisField = idType();
            final AvailableIdType thatField = event.idType();
            if ((thisField != null && thatField == null) ||
                (thisField == null && thatField != null) ||
                (thisField != null && thatField != null && !thisField.equals(thatField)))
            {
                return false;
            }
        }
        
        // Every field covered by hashCode has been compared.
        return true;
    }
    
    /**
     * Every deprecated getter delegates to its plain accessor, so changing an accessor changes
     * both names.
     */
    @Override
    @Deprecated
    public final DeviceSource getSource()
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
    public final String getId()
    {
        return id();
    }
    
    @Override
    @Deprecated
    public final AvailableIdType getIdType()
    {
        return idType();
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
