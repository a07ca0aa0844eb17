/*
 * Builds ViewportEvent values. The chaining setters store values through the inherited
 * SolicitedEvent$Builder setters and return this builder. build passes the stored source, time
 * context, tags, sequence number and request id to ViewportEvent$ViewportEventImpl. safeBuild
 * wraps build so that a failure yields a client error event instead of an exception.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ViewportEvent$Builder extends SolicitedEvent$Builder {

    /**
     * Each setter delegates to the superclass and returns this builder typed as
     * ViewportEvent$Builder, so chained calls keep the subclass methods.
     */
    public ViewportEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    public ViewportEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public ViewportEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public ViewportEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public ViewportEvent$Builder requestId(final RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

    /**
     * The stored source is cast to ViewportSource, so any other ApplicationSource subtype makes
     * build throw ClassCastException; safeBuild catches that case.
     */
    public ViewportEvent build() {
        return new ViewportEvent$ViewportEventImpl((ViewportSource)
                this.source,
                this.timeContext,
                this.tags,
                this.sequenceNumber,
                this.requestId

        );
    }

    public BaseEvent safeBuild() {
        try {
            return build();
        } catch(Exception e) {
            // Any exception from build lands here. The error text is the message line followed by
            // the stack trace, wrapped in a ZippedString.
            final CreationClientEventErrorEvent$Builder builder = 
                new CreationClientEventErrorEvent$Builder();
            final StringWriter writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            printWriter.println(e.getMessage());
            e.printStackTrace(printWriter);
            printWriter.flush();
            final UserId sender;
            // A ClientSource is reused as both the error source and the sender; any other source,
            // or none, gets a UserId with all six fields null inside a new ClientSource.
            if(this.source != null && this.source instanceof ClientSource) {
                sender = ((ClientSource) this.source).getSender();
                builder.source((ClientSource) this.source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }
            builder.errorContext(new ErrorContext(new ZippedString(writer.toString()), sender));
            // The error event carries the current time in milliseconds, not the builder's time
            // context.
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            return builder.build();
        }
    }
}
