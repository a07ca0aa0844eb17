/*
 * Fluent builder for application-removed events. Setters store values and return this so calls can
 * chain; the four shared values go through the parent builder. build turns the values into an
 * immutable event, and safeBuild wraps build so that a failure yields an error event instead of an
 * exception. Setters may be called in any order and more than once, and the last value wins. info
 * stays null if it is never set.
 */
package ru.yandex.se.log;

public class ApplicationRemovedEvent$Builder extends SystemEvent$Builder {
    protected Application info;

    public ApplicationRemovedEvent$Builder info(Application info) {
        this.info = info;
        return this;
    }

    /**
     * Overrides narrow the return type to this builder, so a chain can still call info() after a
     * shared setter.
     */
    public ApplicationRemovedEvent$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    public ApplicationRemovedEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public ApplicationRemovedEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public ApplicationRemovedEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public ApplicationRemovedEvent build() {
        // The cast to SysSource is checked at run time; if it fails, build throws
        // ClassCastException, which safeBuild turns into an error event.
        return new ApplicationRemovedEvent$ApplicationRemovedEventImpl( (SysSource) this.source, this.timeContext, this.tags, this.sequenceNumber, info);
    }

    public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = build();
        } catch (Exception err) {
            CreationClientEventErrorEvent$Builder errFactory = new CreationClientEventErrorEvent$Builder();
            java.io.StringWriter sw = new java.io.StringWriter();
            java.io.PrintWriter pw = new java.io.PrintWriter(sw);
            pw.println(err.getMessage());
            err.printStackTrace(pw);
            pw.flush();
            UserId sender;
            // Reuses the builder's own source when it is a ClientSource, so the error keeps that
            // sender. Otherwise it falls back to a new ClientSource around a UserId whose six
            // values are all null.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                errFactory.source((ClientSource) source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                errFactory.source(new ClientSource(sender));
            }
            errFactory.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));
            // Stamps the error with the current wall-clock time in milliseconds, not with any time
            // set on this builder; the second TimeContext value is null.
            errFactory.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            // This call is not wrapped, so an exception thrown here propagates out of safeBuild.
            result = errFactory.build();
        }
        return result;
    }
}
