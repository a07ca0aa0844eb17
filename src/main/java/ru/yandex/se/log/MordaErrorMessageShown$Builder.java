/*
 * Builds error-message-shown events: the message setter is defined here, and the other setters go
 * through the ApplicationEvent$Builder parent and return this builder so calls can be chained.
 * build() copies the stored values into the immutable Impl. safeBuild() runs build() and, if it
 * throws, returns a creation-error event describing the failure instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MordaErrorMessageShown$Builder extends ApplicationEvent$Builder {
    /**
     * The only field this builder adds; build() passes it as the event's message, and it stays
     * null if message() is never called.
     */
    protected MordaErrorMessageType message;

    public MordaErrorMessageShown$Builder message(final MordaErrorMessageType message) {
        this.message = message;
        return this;
    }

    public MordaErrorMessageShown$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public MordaErrorMessageShown$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public MordaErrorMessageShown$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public MordaErrorMessageShown$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public MordaErrorMessageShown build() {
        // The source cast narrows the inherited field; if it throws, the exception reaches
        // safeBuild's catch.
        return new MordaErrorMessageShown$MordaErrorMessageShownImpl((ApplicationSource) source, timeContext,
                tags, sequenceNumber, message);
    }

    /* On a build failure, returns an error event describing the failure instead */
    @Override
    public BaseEvent safeBuild() {
        try {
            return this.build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder creationClientEventError =
                    new CreationClientEventErrorEvent$Builder();

            // The message line comes first and the stack trace after it; flushing ensures toString
            // sees all the text written.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.println(e.getMessage());
            e.printStackTrace(printWriter);
            printWriter.flush();

            UserId sender;
            // A ClientSource already on the builder provides both the source and the sender;
            // otherwise a ClientSource is made around a UserId with six null fields.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                creationClientEventError.source((ClientSource) source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                creationClientEventError.source(new ClientSource(sender));
            }

            creationClientEventError.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
            // The error event is timed at the moment of failure, using current wall-clock millis.
            creationClientEventError.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return creationClientEventError.build();
        }
    }
}
