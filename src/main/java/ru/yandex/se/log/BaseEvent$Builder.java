/*
 * Root builder holding source, time context and tags for a BaseEvent. Subclasses extend it and
 * read these protected fields directly in their own build(). build() passes the values unchecked
 * to the immutable implementation. safeBuild converts any exception from build() into a generic
 * error event instead of throwing.
 */
package ru.yandex.se.log;

public class BaseEvent$Builder
{
    /**
     * Defaults to BaseSource.DEFAULT, so a builder whose source was never set still supplies one.
     * Passing null to source() replaces the default.
     */
    protected BaseSource source = BaseSource.DEFAULT;
    
    protected TimeContext timeContext;
    
    protected EventTagType tags;
    
    /**
     * @param source
     */
    public BaseEvent$Builder source(final BaseSource source)
    {
        this.source = source;
        return this;
    }
    
    /**
     * @param timeContext
     */
    public BaseEvent$Builder timeContext(final TimeContext timeContext)
    {
        this.timeContext = timeContext;
        return this;
    }
    
    /**
     * @param tags
     */
    public BaseEvent$Builder tags(final EventTagType tags)
    {
        this.tags = tags;
        return this;
    }
    
    /**
     * @return {@link BaseEvent} instance.
     */
    public BaseEvent build()
    {
        return new BaseEvent$BaseEventImpl(
            source,
            timeContext,
            tags);
    }
    
    public BaseEvent safeBuild()
    {
        BaseEvent event;
        
        try {
            // Any Exception from build() is caught, and an error event is returned in place of the
            // intended one.
            event = build();
        } catch (Exception e) {
            final CreationGenericEventErrorEvent$Builder builder =
                new CreationGenericEventErrorEvent$Builder();
            
            final java.io.StringWriter sw =
                new java.io.StringWriter();
                
            final java.io.PrintWriter pw =
                new java.io.PrintWriter(sw);
            
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            
            // No user information is read from this builder, so the error context always gets a
            // UserId with all six parts null.
            final UserId userId = new UserId(
                null,
                null,
                null,
                null,
                null,
                null);
            
            // The error event always uses the default source, whatever source this builder held.
            builder.source(BaseSource.DEFAULT);
            
            builder.errorContext(
                new ErrorContext(
                    new ZippedString(sw.toString()),
                    userId));
            
            // The timestamp is the current wall-clock time, and the second TimeContext part is
            // null.
            builder.timeContext(
                new TimeContext(
                    new Timestamp(System.currentTimeMillis()),
                    null));
            
            event = builder.build();
        }
        
        return event;
    }
}
