/*
 * Fluent builder for widget-add events: the setters for the six widget-specific values store them
 * here, the UI-source and common setters delegate to the parent builder, and all of them return
 * this for chaining. build hands everything to the immutable event, and safeBuild converts any
 * exception from build into a CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AddWidgetToHomeScreenEvent$Builder extends UiEvent$Builder {
    /**
     * Unset ints stay 0 and widgetApp stays null; build accepts these defaults without checks.
     */
    protected int screenId;
    protected int cellX;
    protected int cellY;
    protected int spanX;
    protected int spanY;
    protected Application widgetApp;

    public AddWidgetToHomeScreenEvent$Builder screenId(int _screenId) {
        screenId = _screenId;
        return this;
    }

    public AddWidgetToHomeScreenEvent$Builder cellX(int _cellX) {
        cellX = _cellX;
        return this;
    }

    public AddWidgetToHomeScreenEvent$Builder cellY(int _cellY) {
        cellY = _cellY;
        return this;
    }

    public AddWidgetToHomeScreenEvent$Builder spanX(int _spanX) {
        spanX = _spanX;
        return this;
    }

    public AddWidgetToHomeScreenEvent$Builder spanY(int _spanY) {
        spanY = _spanY;
        return this;
    }

    public AddWidgetToHomeScreenEvent$Builder widgetApp(Application _widgetApp) {
        widgetApp = _widgetApp;
        return this;
    }

    /**
     * Narrows the accepted type to UiSource, matching the cast in build.
     */
    public AddWidgetToHomeScreenEvent$Builder source(UiSource _source) {
        super.source(_source);
        return this;
    }

    @Override
    public AddWidgetToHomeScreenEvent$Builder timeContext(TimeContext _timeContext) {
        super.timeContext(_timeContext);
        return this;
    }

    @Override
    public AddWidgetToHomeScreenEvent$Builder tags(EventTagType _tags) {
        super.tags(_tags);
        return this;
    }

    @Override
    public AddWidgetToHomeScreenEvent$Builder sequenceNumber(long _sequenceNumber) {
        super.sequenceNumber(_sequenceNumber);
        return this;
    }

    @Override
    public AddWidgetToHomeScreenEvent build() {
        // Argument order must match the event constructor: screen id, cellX, cellY, spanX, spanY,
        // then widgetApp; swapping same-typed ints would still compile.
        return new AddWidgetToHomeScreenEvent$AddWidgetToHomeScreenEventImpl(((UiSource)source), timeContext, tags, sequenceNumber, screenId, cellX, cellY, spanX, spanY, widgetApp);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent retval;
        try {
            retval =  build();
        }
        catch(Exception e) {
            CreationClientEventErrorEvent$Builder retvalBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter wr = new StringWriter();
            PrintWriter pw = new PrintWriter(wr);
            // The message comes first, then the stack trace, captured in memory and flushed before
            // use.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId sender;
            // A source that is also a ClientSource keeps its sender; anything else, including
            // null, gets a sender with all UserId parts null.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource)source).getSender();
                retvalBuilder.source((ClientSource)source);
            }
            else {
                sender = new UserId(null, null, null, null, null, null);
                retvalBuilder.source(new ClientSource(sender));
            }
            retvalBuilder.errorContext(new ErrorContext(new ZippedString(wr.toString()), sender));
            retvalBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            retval = retvalBuilder.build();
        }
        return retval;
    }
}
