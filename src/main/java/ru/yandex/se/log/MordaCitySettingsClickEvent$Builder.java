/*
 * Builds a city-settings click UI event from only the four fields its parent builder holds:
 * source, time context, tags and sequence number. Its setters delegate upward and return this type
 * so chains keep compiling. build creates a new implementation object on each call. safeBuild
 * turns any Exception from build into a client error event holding the stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MordaCitySettingsClickEvent$Builder extends UiEvent$Builder {

    public MordaCitySettingsClickEvent$Builder source(final UiSource source) {
        super.source(source);
        return this;
    }

    public MordaCitySettingsClickEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public MordaCitySettingsClickEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public MordaCitySettingsClickEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public MordaCitySettingsClickEvent build() {
        // The UiSource cast throws ClassCastException for a non-null source of another type; a
        // null source passes the cast.
        MordaCitySettingsClickEvent event = new MordaCitySettingsClickEvent$MordaCitySettingsClickEventImpl((UiSource) source,timeContext,tags,sequenceNumber);
        return event;
    }

    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter stackTraceWriter = new StringWriter();
            PrintWriter printer = new PrintWriter(stackTraceWriter);
            // The message and stack trace are written into one string, which becomes the error
            // context payload.
            printer.println(e.getMessage());
            e.printStackTrace(printer);
            printer.flush();
            final UserId userId;
            // The sender and source are reused only when the source is a ClientSource; otherwise
            // an all-null UserId is wrapped in a new ClientSource.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            } else {
                userId = new UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            }
            errorBuilder.errorContext(new ErrorContext(new ZippedString(stackTraceWriter.toString()), userId) );
            // Time is taken from the clock at failure, not from this builder.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
