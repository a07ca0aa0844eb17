/*
 * Fluent builder for widget UI scoped events. Each setter stores its value and returns this, typed
 * as this builder, so a chain can still reach size() and build(). build() passes the collected
 * fields to WidgetUiScopedEvent$WidgetUiScopedEventImpl. safeBuild() wraps build() and, if it
 * throws, returns a creation-error event that carries the exception text.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WidgetUiScopedEvent$Builder extends ScopedUiEvent.Builder{

    protected WidgetSize size;
    
    public WidgetUiScopedEvent$Builder() {
        super();
    }

    
    public WidgetUiScopedEvent$Builder size(WidgetSize size) {
        this.size = size;
        return this;
    }
    

    @Override
    public WidgetUiScopedEvent$Builder source(UiSource source) {
        super.source(source);
        return this;
    }
     

    @Override
    public WidgetUiScopedEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
     

    @Override
    public WidgetUiScopedEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }
     

    @Override
    public WidgetUiScopedEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
     

    @Override
    public WidgetUiScopedEvent$Builder scope(ScopeType scope) {
        super.scope(scope);
        return this;
    }
     


    @Override
    public WidgetUiScopedEvent build() {

        // The cast throws ClassCastException when source was set to something other than a
        // UiSource, and safeBuild catches that exception.
        return new WidgetUiScopedEvent$WidgetUiScopedEventImpl((UiSource) source, timeContext, tags, sequenceNumber, scope, size);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent event;
        try {
            event = build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter trace = new StringWriter();
            PrintWriter err = new PrintWriter(trace);
            // The message comes first and the full stack trace follows, both into the in-memory
            // writer. The flush makes sure all of it reaches trace before toString().
            err.println(ex.getMessage());
            ex.printStackTrace(err);
            err.flush();
            ru.yandex.se.log.UserId sender;
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                errorEventBuilder.source((ClientSource) source);
            } else {
                // A null source, or one that is not a ClientSource, gets a sender whose six fields
                // are all null, wrapped in a new ClientSource.
                sender = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                errorEventBuilder.source(new ClientSource(sender));
            }
            errorEventBuilder.errorContext(new ErrorContext(new ZippedString(trace.toString()), sender));
            // The error event is stamped with the current wall-clock time, not with any
            // timeContext set on this builder.
            errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            event = errorEventBuilder.build();
        }
        return event;
    }
    }
