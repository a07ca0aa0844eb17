/*
 * Gathers a block id, an element id and the inherited server event fields, then builds an
 * immutable used-block event. The inherited setters are overridden only to return this builder
 * type, so chains keep access to blockId and elementId. safeBuild converts any exception from
 * build into a server error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ViewportBlockUsedEvent$Builder extends ServerEvent$Builder
{
    protected String blockId;
    protected String elementId;

    public ViewportBlockUsedEvent$Builder blockId(String val) {
        blockId = val;
        return this;
    }

    public ViewportBlockUsedEvent$Builder elementId(String val) {
        elementId = val;
        return this;
    }

    public ViewportBlockUsedEvent$Builder source(ServerSource val) {
        super.source(val);
        return this;
    }

    public ViewportBlockUsedEvent$Builder timeContext(TimeContext val) {
        super.timeContext(val);
        return this;
    }

    public ViewportBlockUsedEvent$Builder tags(EventTagType val) {
        super.tags(val);
        return this;
    }

    public ViewportBlockUsedEvent$Builder requestId(RequestId val) {
        super.requestId(val);
        return this;
    }

    public ViewportBlockUsedEvent$Builder userId(UserId val) {
        super.userId(val);
        return this;
    }

    public ViewportBlockUsedEvent build() {
        // The cast throws ClassCastException if the inherited source is not a ServerSource; null
        // fields pass through unchecked.
        return new ViewportBlockUsedEvent$ViewportBlockUsedEventImpl(
            (ServerSource)source, timeContext, tags, requestId, userId, blockId, elementId
        );
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent r = null;
        try {
            r = build();
        } catch (Exception ex) {
            // Build failed: report the failure as an error event instead
            CreationServerEventErrorEvent$Builder b = new CreationServerEventErrorEvent$Builder();

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(ex.getMessage());
            ex.printStackTrace(pw);
            pw.flush();

            UserId userId;
            // The error event and its ErrorContext share one user id. It is this builder's own if
            // set, otherwise one with all six parts null.
            if (this.userId != null) {
                userId = this.userId;
            } else {
                userId = new UserId(null, null, null, null, null, null);
            }

            // The source is always ServerSource.DEFAULT here, whatever source was set on this
            // builder. The timestamp is the current time in milliseconds.
            b.userId(userId)
                .source(ServerSource.DEFAULT)
                .errorContext(new ErrorContext(new ZippedString(sw.toString()), userId))
                .timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            r = b.build();
        }
        return r;
    }
}
