/*
 * Mutable builder that collects an identifier event's values and turns them into the immutable
 * implementation through build(). It inherits source, time, tags and sequence-number state from
 * DeviceEvent$Builder and adds the identifier and its kind. The setters return this builder type,
 * so calls can be chained in any order. safeBuild wraps build(): if construction throws, it
 * returns a client error event carrying the exception text instead of propagating the exception.
 */
package ru.yandex.se.log;

public class AvailableIdEvent$Builder
    extends DeviceEvent$Builder
{
    protected String id;
    
    protected AvailableIdType idType;
    
    
    /**
     * @param id 
     * @return this builder
     */
    public AvailableIdEvent$Builder id(final String id)
    {
        // Nothing is validated here; a null is kept and passed into the event.
        this.id = id;
        return this;
    }
    
    /**
     * @param idType 
     * @return this builder
     */
    public AvailableIdEvent$Builder idType(final AvailableIdType idType)
    {
        this.idType = idType;
        return this;
    }
    
    /**
     * @param source
     */
    public AvailableIdEvent$Builder source(final DeviceSource source)
    {
        // Returning this subtype instead of the parent's type lets a chain continue with id() or
        // idType() after setting the source.
        super.source(source);
        return this;
    }
    
    /**
     * @param timeContext
     */
    @Override
    public AvailableIdEvent$Builder timeContext(final TimeContext timeContext)
    {
        super.timeContext(timeContext);
        return this;
    }
    
    /**
     * @param tags
     */
    @Override
    public AvailableIdEvent$Builder tags(final EventTagType tags)
    {
        super.tags(tags);
        return this;
    }
    
    /**
     * @param sequenceNumber
     */
    @Override
    public AvailableIdEvent$Builder sequenceNumber(final long sequenceNumber)
    {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    /**
     * @return {@link AvailableIdEvent} instance.
     */
    @Override
    public AvailableIdEvent build()
    {
        // If the inherited source field holds anything other than a DeviceSource, the cast throws
        // ClassCastException, which safeBuild catches.
        return new AvailableIdEvent$AvailableIdEventImpl(
             (DeviceSource) source,
            timeContext,
            tags,
            sequenceNumber,
            id,
            idType);
    }
    
    @Override
    public BaseEvent safeBuild()
    {
        BaseEvent event;
        
        try {
            // Any Exception thrown by build() is caught here; Errors still propagate.
            event = build();
        } catch (Exception e) {
            final CreationClientEventErrorEvent$Builder builder =
                new CreationClientEventErrorEvent$Builder();
            
            final java.io.StringWriter sw =
                new java.io.StringWriter();
                
            final java.io.PrintWriter pw =
                new java.io.PrintWriter(sw);
            
            // The message line comes first, then the full stack trace. Both are buffered in memory
            // and later wrapped in a ZippedString.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            
            final UserId userId;
            // A ClientSource supplies both the error event's source and its user id. Any other
            // source, including null, gets a UserId with all six parts null, wrapped in a new
            // ClientSource.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource) source).getSender();
                builder.source((ClientSource) source);
            
            } else {
                userId = new UserId(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
                builder.source(new ClientSource(userId));
            }
            
            builder.errorContext(
                new ErrorContext(
                    new ZippedString(sw.toString()),
                    userId));
            
            // The error is stamped with the current wall-clock time, not the time context set on
            // this builder. The second TimeContext argument is left null.
            builder.timeContext(
                new TimeContext(
                    new Timestamp(System.currentTimeMillis()),
                    null));
            
            event = builder.build();
        }
        
        return event;
    }
}
