/*
 * Builds content-showed events: each setter stores its value in the ScopedApplicationEvent.Builder
 * parent and returns this builder typed as the subclass, so chained calls can end in build().
 * build() creates the immutable Impl from the stored fields. safeBuild() calls build() and, on any
 * exception, returns a creation-error event describing the failure instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MordaContentShowedEvent$Builder extends ScopedApplicationEvent.Builder {
    @Override
    public MordaContentShowedEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public MordaContentShowedEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public MordaContentShowedEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public MordaContentShowedEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public MordaContentShowedEvent$Builder scope(final ScopeType scope) {
        super.scope(scope);
        return this;
    }

    @Override
    public MordaContentShowedEvent build() {
        // The cast narrows the inherited source field; a ClassCastException thrown here is handled
        // by safeBuild like any other exception.
        return new MordaContentShowedEvent$MordaContentShowedEventImpl((ApplicationSource) source, timeContext,
                tags, sequenceNumber, scope);
    }

    /* On a build failure, returns an error event describing the failure instead */
    @Override
    public BaseEvent safeBuild() {
        try {
            return this.build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder creationClientEventError =
                    new CreationClientEventErrorEvent$Builder();

            // The exception message goes on the first line and the stack trace follows; flush
            // before toString so the StringWriter holds all of it.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.println(e.getMessage());
            e.printStackTrace(printWriter);
            printWriter.flush();

            UserId sender;
            // If the builder's source is a ClientSource, its sender and the source itself are
            // reused; otherwise an all-null six-field UserId is wrapped in a new ClientSource.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                creationClientEventError.source((ClientSource) source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                creationClientEventError.source(new ClientSource(sender));
            }

            creationClientEventError.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
            // The timestamp is the moment of failure, not the time context set on this builder.
            creationClientEventError.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return creationClientEventError.build();
        }
    }
}
