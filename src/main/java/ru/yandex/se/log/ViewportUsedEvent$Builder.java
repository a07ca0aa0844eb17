/*
 * Builds ViewportUsedEvent values for server events. cellId and elementId are stored in this
 * builder, while the other setters go through ServerEvent$Builder; every setter returns this
 * builder for chaining. build hands all seven values to ViewportUsedEvent$ViewportUsedEventImpl.
 * safeBuild calls build and, if it throws, returns a server error event describing the exception
 * instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ViewportUsedEvent$Builder extends ServerEvent$Builder {
    /**
     * Held in this builder rather than the superclass; null until set and passed to the event as
     * is.
     */
    protected String cellId;

    protected String elementId;

    public ViewportUsedEvent$Builder cellId(final String cellId) {
        this.cellId = cellId;
        return this;
    }

    public ViewportUsedEvent$Builder elementId(final String elementId) {
        this.elementId = elementId;
        return this;
    }

    public ViewportUsedEvent$Builder source(final ServerSource source) {
        super.source(source);
        return this;
    }

    public ViewportUsedEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public ViewportUsedEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public ViewportUsedEvent$Builder requestId(final RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

    public ViewportUsedEvent$Builder userId(final UserId userId) {
        super.userId(userId);
        return this;
    }

    public ViewportUsedEvent build() {
        // The inherited source is cast to ServerSource, so a source of any other type throws
        // ClassCastException here, which safeBuild turns into an error event.
        return new ViewportUsedEvent$ViewportUsedEventImpl((ServerSource)
                this.source,
                this.timeContext,
                this.tags,
                this.requestId,
                this.userId,
                this.cellId,
                this.elementId

        );
    }

    public BaseEvent safeBuild() {
        try {
            return build();
        } catch(Exception e) {
            final CreationServerEventErrorEvent$Builder builder = 
                new CreationServerEventErrorEvent$Builder();
            final StringWriter writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            printWriter.println(e.getMessage());
            e.printStackTrace(printWriter);
            printWriter.flush();
            // The builder's userId is reused when set; otherwise a UserId with all six fields null
            // is used. The same value goes into both the event and its error context.
            final UserId userId;
            if(this.userId != null) {
                userId = this.userId;
            } else {
                userId = new UserId(null, null, null, null, null, null);
            }
            builder.userId(userId);
            // The failed event's source is not carried over; the error event gets
            // ServerSource.DEFAULT in every case.
            builder.source(ServerSource.DEFAULT);
            builder.errorContext(new ErrorContext(new ZippedString(writer.toString()), userId));
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            return builder.build();
        }
    }
}
