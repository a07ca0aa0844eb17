/*
 * Builds an immutable error event for a generic source. Chained setters return this builder's
 * type, and build() hands the collected source, time context, tags and error context to the event
 * constructor. safeBuild() catches any exception from build() and returns a substitute event
 * describing that failure.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CreationGenericEventErrorEvent$Builder extends BaseEvent$Builder {

    /**
     * Stays null unless set; build() passes it on without requiring it.
     */
    protected ErrorContext errorContext;

    public CreationGenericEventErrorEvent$Builder errorContext(final ErrorContext $errorContext) {
        this.errorContext = $errorContext;
        return this;
    }

    public CreationGenericEventErrorEvent$Builder source(BaseSource $source) {
        super.source($source);
        return this;
    }
    
    public CreationGenericEventErrorEvent$Builder timeContext(TimeContext $timeContext) {
        super.timeContext($timeContext);
        return this;
    }
    
    public CreationGenericEventErrorEvent$Builder tags(EventTagType $tags) {
        super.tags($tags);
        return this;
    }
    
    public CreationGenericEventErrorEvent build() {
        // No cast here, so any BaseSource, or null, is accepted.
        return new CreationGenericEventErrorEvent$CreationGenericEventErrorEventImpl(source, timeContext, tags, errorContext);
    }
    
    public BaseEvent safeBuild() {
        CreationGenericEventErrorEvent result;
        try {
            result = build();
        } catch (Exception e) {
            CreationGenericEventErrorEvent$Builder b = new CreationGenericEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId userId = null;
            userId = new UserId(null, null, null, null, null, null);
            // The substitute uses the default source and an all-null UserId and drops this
            // builder's tags; its error context holds the exception message followed by the stack
            // trace, stamped with the current time.
            b.source(BaseSource.DEFAULT);
            b.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            b.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result =  b.build();
        }
        return result;
    }
    
}
