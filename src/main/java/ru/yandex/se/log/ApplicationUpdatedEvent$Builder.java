/*
 * Fluent builder that collects an application plus the inherited system-event fields and turns
 * them into an ApplicationUpdatedEvent. Each setter stores its value and returns this builder
 * typed as the subclass, so a chain keeps access to application(...). build creates a new
 * immutable event on each call. safeBuild wraps build so that a failure yields an error event
 * instead of an exception.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationUpdatedEvent$Builder extends SystemEvent$Builder {
    public ApplicationUpdatedEvent$Builder() {
        super();
    }

    protected Application application;
    public ApplicationUpdatedEvent$Builder application(final Application application) {
        this.application = application;
        return this;
    }

    public ApplicationUpdatedEvent$Builder source(final SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public ApplicationUpdatedEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public ApplicationUpdatedEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public ApplicationUpdatedEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * The inherited source is cast to SysSource, so a stored value of another type makes build
     * throw ClassCastException, which safeBuild then catches.
     */
    public ApplicationUpdatedEvent build() {
        return new ApplicationUpdatedEvent$ApplicationUpdatedEventImpl((SysSource) source, timeContext, tags, sequenceNumber, application);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent res;
        try {
            res = build();
        } catch (final Exception e) {
            final CreationClientEventErrorEvent$Builder b = new CreationClientEventErrorEvent$Builder();
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId uid;
            // Only a ClientSource has a sender to reuse; in every other case the error event gets
            // a fresh ClientSource around an all-null UserId.
            if (source == null || !(source instanceof ClientSource)) {
                uid = new UserId(null, null, null, null, null, null);
                b.source(new ClientSource(uid));
            } else {
                uid = ((ClientSource) source).getSender();
                b.source((ClientSource) source);
            }
            b.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));
            // The timestamp is the moment of failure, not the builder's own timeContext.
            b.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            res = b.build();
        }

        return res;
    }
}
