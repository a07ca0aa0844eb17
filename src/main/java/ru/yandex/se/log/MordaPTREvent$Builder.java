/*
 * Builds PTR events: each setter stores its value through the ScopedUiEvent.Builder parent and
 * returns this builder so calls can be chained. build() passes the values to the immutable Impl,
 * casting the source to UiSource. safeBuild() calls build() and, if it throws, returns a
 * creation-error event carrying the failure text instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MordaPTREvent$Builder extends ScopedUiEvent.Builder {
    @Override
    public MordaPTREvent$Builder source(final UiSource source) {
        super.source(source);
        return this;
    }

    @Override
    public MordaPTREvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public MordaPTREvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public MordaPTREvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public MordaPTREvent$Builder scope(final ScopeType scope) {
        super.scope(scope);
        return this;
    }

    @Override
    public MordaPTREvent build() {
        // The cast narrows the inherited source to UiSource; any exception it throws is caught by
        // safeBuild.
        return new MordaPTREvent$MordaPTREventImpl((UiSource) source, timeContext, tags,
                sequenceNumber, scope);
    }

    /* On a build failure, returns an error event describing the failure instead */
    @Override
    public BaseEvent safeBuild() {
        try {
            return this.build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder creationClientEventError =
                    new CreationClientEventErrorEvent$Builder();

            // The error text is the exception message followed by the stack trace; flushing
            // precedes the read through toString.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.println(e.getMessage());
            e.printStackTrace(printWriter);
            printWriter.flush();

            UserId sender;
            // The source is reused only if it is a ClientSource; otherwise a ClientSource wrapping
            // a UserId of six nulls is created.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                creationClientEventError.source((ClientSource) source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                creationClientEventError.source(new ClientSource(sender));
            }

            creationClientEventError.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
            // The error event is stamped with the current wall-clock millis.
            creationClientEventError.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return creationClientEventError.build();
        }
    }
}
