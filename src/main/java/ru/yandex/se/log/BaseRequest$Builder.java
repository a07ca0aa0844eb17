/*
 * Builder for request events. It inherits source, time, tags, request id and user id from
 * ServerEvent$Builder and adds a service key and access entry. Each setter returns this subtype so
 * chains stay typed. build() casts the source to ServerSource and passes everything to the
 * immutable implementation. safeBuild swaps any exception from build() for a server error event
 * that keeps the user id when one was set.
 */
package ru.yandex.se.log;

public class BaseRequest$Builder
    extends ServerEvent$Builder
{
    protected ServiceKey serviceKey;
    
    protected AccessEntry accessEntry;
    
    
    /**
     * @param serviceKey 
     * @return this builder
     */
    public BaseRequest$Builder serviceKey(final ServiceKey serviceKey)
    {
        // The value is stored unchecked; null passes through to the built request.
        this.serviceKey = serviceKey;
        return this;
    }
    
    /**
     * @param accessEntry 
     * @return this builder
     */
    public BaseRequest$Builder accessEntry(final AccessEntry accessEntry)
    {
        this.accessEntry = accessEntry;
        return this;
    }
    
    /**
     * @param source
     */
    public BaseRequest$Builder source(final ServerSource source)
    {
        // Returning this subtype lets serviceKey() or accessEntry() follow source() in a chain.
        super.source(source);
        return this;
    }
    
    /**
     * @param timeContext
     */
    @Override
    public BaseRequest$Builder timeContext(final TimeContext timeContext)
    {
        super.timeContext(timeContext);
        return this;
    }
    
    /**
     * @param tags
     */
    @Override
    public BaseRequest$Builder tags(final EventTagType tags)
    {
        super.tags(tags);
        return this;
    }
    
    /**
     * @param requestId
     */
    @Override
    public BaseRequest$Builder requestId(final RequestId requestId)
    {
        super.requestId(requestId);
        return this;
    }
    
    /**
     * @param userId
     */
    @Override
    public BaseRequest$Builder userId(final UserId userId)
    {
        super.userId(userId);
        return this;
    }
    
    /**
     * @return {@link BaseRequest} instance.
     */
    @Override
    public BaseRequest build()
    {
        // If the inherited source is not a ServerSource, the cast throws ClassCastException, which
        // safeBuild catches.
        return new BaseRequest$BaseRequestImpl(
             (ServerSource) source,
            timeContext,
            tags,
            requestId,
            userId,
            serviceKey,
            accessEntry);
    }
    
    @Override
    public BaseEvent safeBuild()
    {
        BaseEvent event;
        
        try {
            event = build();
        } catch (Exception e) {
            final CreationServerEventErrorEvent$Builder builder =
                new CreationServerEventErrorEvent$Builder();
            
            final java.io.StringWriter sw =
                new java.io.StringWriter();
                
            final java.io.PrintWriter pw =
                new java.io.PrintWriter(sw);
            
            // The exception message and stack trace are collected in memory for the error context.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            
            final UserId userId;
            // The user id set on this builder is preferred, so the error stays tied to the
            // requester. Only when none was set is a UserId with all six parts null used.
            if ( this.userId != null ) {
                userId = this.userId;
            
            } else {
                userId = new UserId(
                    null,
                    null,
                    null,
                    null,
                    null,
                    null);
            }
            
            builder.userId(userId);
            
            // The error event always uses the default server source, even if this builder held
            // another source.
            builder.source(ServerSource.DEFAULT);
            
            builder.errorContext(
                new ErrorContext(
                    new ZippedString(sw.toString()),
                    userId));
            
            // The error event is stamped with the current time; this builder's time context is not
            // used.
            builder.timeContext(
                new TimeContext(
                    new Timestamp(System.currentTimeMillis()),
                    null));
            
            event = builder.build();
        }
        
        return event;
    }
}
