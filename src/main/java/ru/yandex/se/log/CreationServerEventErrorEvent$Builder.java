/*
 * Builds an immutable server-side error event. Chained setters, including request and user ids,
 * return this builder's type, and build() hands all collected values to the event constructor.
 * safeBuild() catches any exception from build() and returns a substitute event whose error
 * context carries the failure text.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CreationServerEventErrorEvent$Builder extends ServerEvent$Builder {

    /**
     * Stays null unless set; passed to the event as is.
     */
    protected ErrorContext errorContext;

    public CreationServerEventErrorEvent$Builder errorContext(final ErrorContext $errorContext) {
        this.errorContext = $errorContext;
        return this;
    }

    public CreationServerEventErrorEvent$Builder source(ServerSource $source) {
        super.source($source);
        return this;
    }
    
    public CreationServerEventErrorEvent$Builder timeContext(TimeContext $timeContext) {
        super.timeContext($timeContext);
        return this;
    }
    
    public CreationServerEventErrorEvent$Builder tags(EventTagType $tags) {
        super.tags($tags);
        return this;
    }
    
    public CreationServerEventErrorEvent$Builder requestId(RequestId $requestId) {
        super.requestId($requestId);
        return this;
    }
    
    public CreationServerEventErrorEvent$Builder userId(UserId $userId) {
        super.userId($userId);
        return this;
    }
    
    public CreationServerEventErrorEvent build() {
        // The cast throws ClassCastException when source holds a non-server source; null passes
        // through as null.
        return new CreationServerEventErrorEvent$CreationServerEventErrorEventImpl((ServerSource)source, timeContext, tags, requestId, userId, errorContext);
    }
    
    public BaseEvent safeBuild() {
        CreationServerEventErrorEvent result;
        try {
            result = build();
        } catch (Exception e) {
            CreationServerEventErrorEvent$Builder b = new CreationServerEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId userId = null;
            // A user id already set on this builder is kept, otherwise one with all six parts null
            // is used; the same id goes into both the event and its error context.
            if (this.userId!= null) {
                userId = this.userId;
            } else {
                userId = new UserId(null, null, null, null, null, null);
            }
            b.userId(userId);
            // The default server source replaces whatever source was set, and tags and request id
            // are not copied to the substitute.
            b.source(ServerSource.DEFAULT);
            b.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // The substitute is stamped with the current time rather than any time context set on
            // this builder.
            b.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result =  b.build();
        }
        return result;
    }
    
}
