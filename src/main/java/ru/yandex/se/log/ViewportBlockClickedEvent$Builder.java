/*
 * Collects the fields of a viewport block-click event and turns them into an immutable
 * ViewportBlockClickedEvent$ViewportBlockClickedEventImpl. The inherited setters, requestId
 * included, are overridden only to return this builder's type, so one chain can mix them with
 * elementId and intent. safeBuild() wraps build() so that a failure still yields an event: a
 * creation error event with the message and the stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ViewportBlockClickedEvent$Builder extends ViewportEvent$Builder {
    /**
     * Both start null and reach the event unchanged; build() checks no field.
     */
    protected String elementId;
    protected IntentType intent;

    public ViewportBlockClickedEvent$Builder elementId(String elementId) {
        this.elementId = elementId;
        return this;
    }

    public ViewportBlockClickedEvent$Builder intent(IntentType intent) {
        this.intent = intent;
        return this;
    }

    public ViewportBlockClickedEvent$Builder source(ViewportSource source) {
        super.source(source);
        return this;
    }

    public ViewportBlockClickedEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public ViewportBlockClickedEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public ViewportBlockClickedEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public ViewportBlockClickedEvent$Builder requestId(RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

    /**
     * Casts the stored source back to ViewportSource; a source of another kind makes build() throw
     * ClassCastException, which safeBuild() turns into an error event.
     */
    public ViewportBlockClickedEvent build() {
        return new ViewportBlockClickedEvent$ViewportBlockClickedEventImpl(
                (ViewportSource) source, timeContext, tags, sequenceNumber, requestId, elementId, intent);
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The message line comes before the trace, and the writer is flushed before sw is read
            // into the zipped string.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId userId;
            // A ClientSource source is reused for the error event along with its sender; any other
            // source, or none, gives a new ClientSource around a UserId whose fields are all null.
            if (source == null || !(source instanceof ClientSource)) {
                userId = new UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            } else {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            }
            errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // Stamped with the current time rather than with the failed event's own timeContext.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
