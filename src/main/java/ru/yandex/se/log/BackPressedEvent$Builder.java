/*
 * Builder for events of type BACKPRESSEDEVENT. The source, time, tags, sequence number and scope
 * are fields inherited through ScopedUiEvent.Builder. This class narrows each setter's return type
 * so a chain keeps yielding this builder. build() casts the source to UiSource and passes the
 * inherited values to the immutable implementation. safeBuild turns any exception from build()
 * into a client error event.
 */
package ru.yandex.se.log;

public class BackPressedEvent$Builder
    extends ScopedUiEvent.Builder
{
    /**
     * @param source
     */
    @Override
    public BackPressedEvent$Builder source(final UiSource source)
    {
        // Storage is delegated to the parent, and this is returned so the chain stays typed as
        // this builder.
        super.source(source);
        return this;
    }
    
    /**
     * @param timeContext
     */
    @Override
    public BackPressedEvent$Builder timeContext(final TimeContext timeContext)
    {
        super.timeContext(timeContext);
        return this;
    }
    
    /**
     * @param tags
     */
    @Override
    public BackPressedEvent$Builder tags(final EventTagType tags)
    {
        super.tags(tags);
        return this;
    }
    
    /**
     * @param sequenceNumber
     */
    @Override
    public BackPressedEvent$Builder sequenceNumber(final long sequenceNumber)
    {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    /**
     * @param scope
     */
    @Override
    public BackPressedEvent$Builder scope(final ScopeType scope)
    {
        super.scope(scope);
        return this;
    }
    
    /**
     * @return {@link BackPressedEvent} instance.
     */
    @Override
    public BackPressedEvent build()
    {
        // If the inherited source is not a UiSource, the cast throws ClassCastException, which
        // safeBuild below catches.
        return new BackPressedEvent$BackPressedEventImpl(
             (UiSource) source,
            timeContext,
            tags,
            sequenceNumber,
            scope);
    }
    
    @Override
    public BaseEvent safeBuild()
    {
        BaseEvent event;
        
        try {
            event = build();
        } catch (Exception e) {
            // The error event is built from scratch; none of this builder's time context, tags or
            // sequence number is carried over.
            final CreationClientEventErrorEvent$Builder builder =
                new CreationClientEventErrorEvent$Builder();
            
            final java.io.StringWriter sw =
                new java.io.StringWriter();
                
            final java.io.PrintWriter pw =
                new java.io.PrintWriter(sw);
            
            // The exception message and stack trace are written into an in-memory string that
            // becomes the error context's payload.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            
            final UserId userId;
            // Only a ClientSource supplies the user id and the error event's source. Anything
            // else, including null, yields a UserId with all six parts null inside a new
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
            
            // The error is stamped with the current time, not with this builder's time context.
            builder.timeContext(
                new TimeContext(
                    new Timestamp(System.currentTimeMillis()),
                    null));
            
            event = builder.build();
        }
        
        return event;
    }
}
