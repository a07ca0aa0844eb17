/*
 * Fluent builder for application start events, extending the application-event builder. Setters
 * store values and return this for chaining; the four shared values are stored by the parent
 * builder. build creates the immutable event, and safeBuild calls build and, on an exception,
 * returns an error event that records the stack trace instead. Calls may come in any order;
 * repeated calls overwrite, and from stays null unless it is set.
 */
package ru.yandex.se.log;

public class ApplicationStartEvent$Builder extends ApplicationEvent$Builder {
    protected ApplicationStartSource from;

    public ApplicationStartEvent$Builder from(ApplicationStartSource from) {
        this.from = from;
        return this;
    }

    /**
     * Accepts only ApplicationSource here, and the override keeps the chain typed as this builder
     * so from() stays reachable afterwards.
     */
    public ApplicationStartEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    public ApplicationStartEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public ApplicationStartEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public ApplicationStartEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public ApplicationStartEvent build() {
        // The run-time cast to ApplicationSource is where a wrongly typed source fails, with a
        // ClassCastException that safeBuild converts into an error event.
        return new ApplicationStartEvent$ApplicationStartEventImpl( (ApplicationSource) this.source, this.timeContext, this.tags, this.sequenceNumber, from);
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
            // Because ApplicationSource extends ClientSource, any source set through this
            // builder's source() passes this check and its sender is carried over. Only a null
            // source reaches the fallback.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                errFactory.source((ClientSource) source);
            } else {
                // Fallback sender built with all six UserId values null, wrapped in a fresh
                // ClientSource.
                sender = new UserId(null, null, null, null, null, null);
                errFactory.source(new ClientSource(sender));
            }
            errFactory.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));
            // Uses the current time in milliseconds rather than any time set on this builder, and
            // the second TimeContext value is null.
            errFactory.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            // Not guarded, so a failure while building the error event escapes safeBuild.
            result = errFactory.build();
        }
        return result;
    }
}
