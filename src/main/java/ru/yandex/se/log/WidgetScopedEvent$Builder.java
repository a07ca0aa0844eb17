/*
 * Fluent builder for widget-scoped events, adding a widget size on top of the scoped application
 * event builder. Inherited setters are re-declared to return this type, and build() creates the
 * immutable implementation from the stored values. safeBuild() converts any build failure into a
 * creation-error event. WidgetLifecycleEvent$Builder extends this class and sets size through this
 * size() setter.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WidgetScopedEvent$Builder extends ScopedApplicationEvent.Builder {

    /**
     * Null until size() is called. Subclasses read this field directly in their own build().
     */
    protected WidgetSize size;
    public WidgetScopedEvent$Builder size(final WidgetSize size) {
        this.size = size;
        return this;
    }

    @Override
    public WidgetScopedEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public WidgetScopedEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public WidgetScopedEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public WidgetScopedEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public WidgetScopedEvent$Builder scope(final ScopeType scope) {
        super.scope(scope);
        return this;
    }

    @Override
    public WidgetScopedEvent build() {
        // Passes size and the inherited values as they are, with no checks for unset fields.
        return new WidgetScopedEvent$WidgetScopedEventImpl((ApplicationSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.scope, this.size);
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            // Any Exception thrown here is caught and reported as an error event instead of
            // propagating.
            return this.build();
        }
        catch (Exception exception) {
            CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.println(exception.getMessage());
            exception.printStackTrace(printWriter);
            printWriter.flush();
            UserId sender;
            // A missing or non-client source falls back to a ClientSource built around an all-null
            // UserId.
            if (this.source == null || !(this.source instanceof ClientSource)) {
                sender = new UserId(null, null, null, null, null, null);
                errorEventBuilder.source(new ClientSource(sender));
            }
            else {
                sender = ((ClientSource)this.source).getSender();
                errorEventBuilder.source((ClientSource)this.source);
            }
            errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
            // Timestamped with the current millis, unrelated to any time context set on this
            // builder.
            errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorEventBuilder.build();
        }
    }
}
