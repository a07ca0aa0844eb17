/*
 * Fluent builder for application-started events. Setters record values, with the four shared ones
 * going through the parent builder, and return this for chaining. build creates the immutable
 * event. safeBuild wraps build and, on an exception, returns an error event describing the failure
 * instead of throwing. Setters can be repeated in any order, with the last call winning;
 * application stays null if it is never set.
 */
package ru.yandex.se.log;

public class ApplicationStarted$Builder extends SystemEvent$Builder {
    protected Application application;

    public ApplicationStarted$Builder application(Application application) {
        this.application = application;
        return this;
    }

    /**
     * These overrides keep the chained type as this builder, so application() stays callable after
     * a shared setter.
     */
    public ApplicationStarted$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    public ApplicationStarted$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public ApplicationStarted$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public ApplicationStarted$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public ApplicationStarted build() {
        // The cast to SysSource happens at run time; if it fails, build throws ClassCastException,
        // and safeBuild reports it as an error event.
        return new ApplicationStarted$ApplicationStartedImpl( (SysSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.application);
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
            // When the builder's source is a ClientSource, the error reuses it and its sender.
            // Otherwise it gets a new ClientSource whose UserId has all six values null.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                errFactory.source((ClientSource) source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                errFactory.source(new ClientSource(sender));
            }
            errFactory.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));
            // The timestamp is the current time in milliseconds, independent of the builder's own
            // timeContext; the second TimeContext value is null.
            errFactory.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            // This build is outside the try, so an exception here propagates to the caller.
            result = errFactory.build();
        }
        return result;
    }
}
