/*
 * Fluent builder for widget viewport config items, which are application events plus a
 * viewportType string. Setters store a value and return this. build() creates
 * WidgetViewportConfigItem$WidgetViewportConfigItemImpl from the collected fields. safeBuild()
 * returns a creation-error event with the exception's message and stack trace when build() throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WidgetViewportConfigItem$Builder extends ApplicationEvent$Builder{

    protected String viewportType;
    
    public WidgetViewportConfigItem$Builder() {
        super();
    }

    
    public WidgetViewportConfigItem$Builder viewportType(String viewportType) {
        this.viewportType = viewportType;
        return this;
    }
    

    /**
     * Narrows the return type, so a chain that sets the source here can still call viewportType()
     * afterwards.
     */
    public WidgetViewportConfigItem$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }
     

    @Override
    public WidgetViewportConfigItem$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
     

    @Override
    public WidgetViewportConfigItem$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }
     

    @Override
    public WidgetViewportConfigItem$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
     


    @Override
    public WidgetViewportConfigItem build() {

        // Nothing is validated here, and a null viewportType is stored as is. Only a source that
        // is not an ApplicationSource makes this line throw, through the cast.
        return new WidgetViewportConfigItem$WidgetViewportConfigItemImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, viewportType);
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
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                errorEventBuilder.source((ClientSource) source);
            } else {
                // With no ClientSource to take a sender from, a UserId built from six nulls is
                // used as the sender and wrapped in a new ClientSource.
                sender = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                errorEventBuilder.source(new ClientSource(sender));
            }
            errorEventBuilder.errorContext(new ErrorContext(new ZippedString(trace.toString()), sender));
            errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            // The error event replaces the requested one, so in this case the returned BaseEvent
            // is not a WidgetViewportConfigItem.
            event = errorEventBuilder.build();
        }
        return event;
    }
    }
