/*
 * Fluent builder for widget view click events that adds a WidgetUiElement to the fields inherited
 * from WidgetScopedEvent$Builder. Each override calls the parent setter, then returns this with
 * the narrower type so a chain can still reach element() and build(). build() hands all seven
 * values to the Impl constructor, with size before element. safeBuild() turns any exception from
 * build() into a creation-error event holding the stack trace text.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WidgetViewClickEvent$Builder extends WidgetScopedEvent$Builder{

    /**
     * Stays null unless element() is called, and build() passes it through without checks.
     */
    protected WidgetUiElement element;
    
    public WidgetViewClickEvent$Builder() {
        super();
    }

    
    public WidgetViewClickEvent$Builder element(WidgetUiElement element) {
        this.element = element;
        return this;
    }
    

    @Override
    public WidgetViewClickEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }
     

    @Override
    public WidgetViewClickEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
     

    @Override
    public WidgetViewClickEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }
     

    @Override
    public WidgetViewClickEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
     

    @Override
    public WidgetViewClickEvent$Builder scope(ScopeType scope) {
        super.scope(scope);
        return this;
    }
     

    @Override
    public WidgetViewClickEvent$Builder size(WidgetSize size) {
        super.size(size);
        return this;
    }
     


    @Override
    public WidgetViewClickEvent build() {

        // Casting source to ApplicationSource throws if another source type was set, and safeBuild
        // reports that as an error event instead of rethrowing.
        return new WidgetViewClickEvent$WidgetViewClickEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, scope, size, element);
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
            err.println(ex.getMessage());
            ex.printStackTrace(err);
            err.flush();
            ru.yandex.se.log.UserId sender;
            // The builder's source and its sender are reused only when the source is a
            // ClientSource. Otherwise a sender built from six nulls is created below.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                errorEventBuilder.source((ClientSource) source);
            } else {
                sender = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                errorEventBuilder.source(new ClientSource(sender));
            }
            errorEventBuilder.errorContext(new ErrorContext(new ZippedString(trace.toString()), sender));
            // The timestamp is the current wall-clock time in milliseconds, and the builder's own
            // timeContext is not used here.
            errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            event = errorEventBuilder.build();
        }
        return event;
    }
    }
