/*
 * Collects the parts of a client-side error event through chained setters and turns them into an
 * immutable event object. The inherited client event setters are overridden only so that chaining
 * keeps this builder's type. build() passes the collected values straight to the event
 * constructor. safeBuild() turns any exception from build() into a substitute event that carries
 * the failure text instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CreationClientEventErrorEvent$Builder extends ClientEvent$Builder {

    /**
     * Error details for the event; stays null unless errorContext() is called, and build() passes
     * it on as is.
     */
    protected ErrorContext errorContext;

    public CreationClientEventErrorEvent$Builder errorContext(final ErrorContext $errorContext) {
        this.errorContext = $errorContext;
        return this;
    }

    public CreationClientEventErrorEvent$Builder source(ClientSource $source) {
        super.source($source);
        return this;
    }
    
    public CreationClientEventErrorEvent$Builder timeContext(TimeContext $timeContext) {
        super.timeContext($timeContext);
        return this;
    }
    
    public CreationClientEventErrorEvent$Builder tags(EventTagType $tags) {
        super.tags($tags);
        return this;
    }
    
    public CreationClientEventErrorEvent$Builder sequenceNumber(long $sequenceNumber) {
        super.sequenceNumber($sequenceNumber);
        return this;
    }
    
    public CreationClientEventErrorEvent build() {
        // The cast throws ClassCastException when source holds a non-client source; a null source
        // passes through the cast as null.
        return new CreationClientEventErrorEvent$CreationClientEventErrorEventImpl((ClientSource)source, timeContext, tags, sequenceNumber, errorContext);
    }
    
    public BaseEvent safeBuild() {
        CreationClientEventErrorEvent result;
        try {
            result = build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder b = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId userId = null;
            // Any source that is not a ClientSource, null included, is replaced by a ClientSource
            // around a UserId with all six parts null; otherwise the source is kept and its sender
            // goes into the error context.
            if (source == null || !(source instanceof ClientSource)) {
                userId = new UserId(null, null, null, null, null, null);
                b.source(new ClientSource(userId));
            } else {
                userId = ((ClientSource)source).getSender();
                b.source((ClientSource)source);
            }
            b.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // The substitute is stamped with the moment of failure, not any time context set on
            // this builder.
            b.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result =  b.build();
        }
        return result;
    }
    
}
