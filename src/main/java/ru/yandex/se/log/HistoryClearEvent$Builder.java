/*
 * Collects the fields of a history-clear event through chained setters and turns them into a
 * HistoryClearEventImpl. build passes the builder's current source, time context, tags and
 * sequence number straight to the constructor. safeBuild wraps build and, if it throws, returns a
 * CreationClientEventErrorEvent that carries the exception's message and stack trace instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class HistoryClearEvent$Builder extends ApplicationEvent$Builder {
    /**
     * Accepts only an ApplicationSource, the type that build casts the stored source back to.
     */
    public HistoryClearEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public HistoryClearEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public HistoryClearEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public HistoryClearEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    @Override
    public HistoryClearEvent build() {
        // A non-null source stored as another type would make this cast throw ClassCastException,
        // which safeBuild catches.
        HistoryClearEvent event = new HistoryClearEvent$HistoryClearEventImpl( 
                (ApplicationSource)source,
                timeContext,
                tags,
                sequenceNumber
        );
        return event;
    }
    
    @Override
    public BaseEvent safeBuild() {
        BaseEvent event;
        try {
            event = build();
        } catch (Exception exception) {
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            StringWriter crap = new StringWriter();
            PrintWriter out = new PrintWriter(crap);
            out.println(exception.getMessage());
            exception.printStackTrace(out); 
            out.flush();
            UserId uid;
            // With no ClientSource to take a sender from, the error event gets a ClientSource
            // around a UserId whose six parts are all null.
            if (source == null || !(source instanceof ClientSource)) {
                uid = new UserId(null, null, null, null, null, null);
                builder.source( new ClientSource(uid) );
            } else {                
                uid = ((ClientSource)source).getSender();
                builder.source( (ClientSource)source );
            }
            ErrorContext errCtx = new ErrorContext( new ZippedString(crap.toString()), uid );
            builder.errorContext( errCtx );
            // The error event is stamped with the current wall-clock time in milliseconds, not
            // with the failed event's time context.
            builder.timeContext( new TimeContext( new Timestamp(System.currentTimeMillis()), null ) );            
            event = builder.build();
        }
        return event;
    }
}
