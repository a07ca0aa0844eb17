/*
 * Fluent builder for widget lifecycle events. Setters store values in fields, and the inherited
 * ones go through super. Each override returns this subclass type, so a chain can mix inherited
 * and lifecycle setters without casts. build() hands every stored value to the immutable
 * implementation. safeBuild() wraps build() and turns any thrown exception into a creation-error
 * event instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WidgetLifecycleEvent$Builder extends WidgetScopedEvent$Builder {

    /**
     * Stays null until eventType() is called, and build() passes it on unchecked.
     */
    protected WidgetLifecycleEventType eventType;
    public WidgetLifecycleEvent$Builder eventType(final WidgetLifecycleEventType eventType) {
        this.eventType = eventType;
        return this;
    }

    /**
     * Re-declared only to narrow the return type, so eventType() can still follow source() in a
     * chain.
     */
    @Override
    public WidgetLifecycleEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public WidgetLifecycleEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public WidgetLifecycleEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public WidgetLifecycleEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public WidgetLifecycleEvent$Builder scope(final ScopeType scope) {
        super.scope(scope);
        return this;
    }

    @Override
    public WidgetLifecycleEvent$Builder size(final ru.yandex.se.log.WidgetSize size) {
        super.size(size);
        return this;
    }

    @Override
    public WidgetLifecycleEvent build() {
        // No validation happens here, so an unset eventType or size reaches the event as null.
        return new WidgetLifecycleEvent$WidgetLifecycleEventImpl((ApplicationSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.scope, this.size, this.eventType);
    }

    @Override
    public BaseEvent safeBuild() {
        // Only Exception subclasses are caught, so Errors still propagate out of safeBuild.
        try {
            return this.build();
        }
        catch (Exception exception) {
            CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // The error text is the exception message line followed by the full stack trace,
            // collected in memory and flushed before it is read.
            printWriter.println(exception.getMessage());
            exception.printStackTrace(printWriter);
            printWriter.flush();
            UserId sender;
            // A null or non-ClientSource source gets a fresh ClientSource around a UserId with all
            // six parts null. A ClientSource is reused together with its own sender.
            if (this.source == null || !(this.source instanceof ClientSource)) {
                sender = new UserId(null, null, null, null, null, null);
                errorEventBuilder.source(new ClientSource(sender));
            }
            else {
                sender = ((ClientSource)this.source).getSender();
                errorEventBuilder.source((ClientSource)this.source);
            }
            errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
            // Stamped with the wall-clock time of the failure, not with the failed event's time
            // context.
            errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorEventBuilder.build();
        }
    }
}
