/*
 * Builds VoiceAnswerStopEvent values. reason is kept in this builder, while source, time context,
 * tags, sequence number and scope go through ScopedUiEvent.Builder; every setter returns this
 * builder for chaining. build passes all six values to
 * VoiceAnswerStopEvent$VoiceAnswerStopEventImpl. safeBuild turns any exception from build into a
 * client error event instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class VoiceAnswerStopEvent$Builder extends ScopedUiEvent.Builder {
    /**
     * Null until reason is called; build passes it through unchecked.
     */
    protected VoiceAnswerStopReason reason;

    public VoiceAnswerStopEvent$Builder reason(final VoiceAnswerStopReason reason) {
        this.reason = reason;
        return this;
    }

    public VoiceAnswerStopEvent$Builder source(final UiSource source) {
        super.source(source);
        return this;
    }

    public VoiceAnswerStopEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public VoiceAnswerStopEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public VoiceAnswerStopEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public VoiceAnswerStopEvent$Builder scope(final ScopeType scope) {
        super.scope(scope);
        return this;
    }

    public VoiceAnswerStopEvent build() {
        // The inherited source is cast to UiSource, so a source of another type throws
        // ClassCastException here, which safeBuild catches.
        return new VoiceAnswerStopEvent$VoiceAnswerStopEventImpl((UiSource)
                this.source,
                this.timeContext,
                this.tags,
                this.sequenceNumber,
                this.scope,
                this.reason

        );
    }

    public BaseEvent safeBuild() {
        try {
            return build();
        } catch(Exception e) {
            final CreationClientEventErrorEvent$Builder builder = 
                new CreationClientEventErrorEvent$Builder();
            // The error text is the exception message on its own line followed by the full stack
            // trace, flushed into the StringWriter before being read.
            final StringWriter writer = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(writer);
            printWriter.println(e.getMessage());
            e.printStackTrace(printWriter);
            printWriter.flush();
            final UserId sender;
            // A UiSource that is also a ClientSource supplies the sender and becomes the error
            // source. Otherwise a new ClientSource is built around a UserId whose six fields are
            // all null.
            if(this.source != null && this.source instanceof ClientSource) {
                sender = ((ClientSource) this.source).getSender();
                builder.source((ClientSource) this.source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }
            builder.errorContext(new ErrorContext(new ZippedString(writer.toString()), sender));
            // The error event is stamped with the current time in milliseconds, not the builder's
            // time context.
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            return builder.build();
        }
    }
}
