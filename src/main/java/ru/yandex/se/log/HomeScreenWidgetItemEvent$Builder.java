/*
 * Gathers a home-screen widget item event: five int positions and sizes and the widget's
 * Application, on top of the UI-event fields set through the inherited builder. Each setter stores
 * its value and returns the builder for chaining. build copies the current values into a new
 * HomeScreenWidgetItemEventImpl without checking them. safeBuild calls build and, on any
 * exception, returns a CreationClientEventErrorEvent that describes the failure instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class HomeScreenWidgetItemEvent$Builder extends UiEvent$Builder {
    public HomeScreenWidgetItemEvent$Builder screenId(int screenId) {
        this.screenId = screenId;
        return this;
    }

    public HomeScreenWidgetItemEvent$Builder cellX(int cellX) {
        this.cellX = cellX;
        return this;
    }

    public HomeScreenWidgetItemEvent$Builder cellY(int cellY) {
        this.cellY = cellY;
        return this;
    }

    public HomeScreenWidgetItemEvent$Builder spanX(int spanX) {
        this.spanX = spanX;
        return this;
    }

    public HomeScreenWidgetItemEvent$Builder spanY(int spanY) {
        this.spanY = spanY;
        return this;
    }

    public HomeScreenWidgetItemEvent$Builder widgetApp(Application widgetApp) {
        this.widgetApp = widgetApp;
        return this;
    }

    /**
     * Takes a UiSource, the type that build casts the stored source back to.
     */
    public HomeScreenWidgetItemEvent$Builder source(UiSource source) {
        super.source(source);
        return this;
    }

    @Override
    public HomeScreenWidgetItemEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public HomeScreenWidgetItemEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public HomeScreenWidgetItemEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    @Override
    public HomeScreenWidgetItemEvent build() {
        // Unset int fields stay 0 and an unset widgetApp stays null, and they go into the event as
        // they are.
        HomeScreenWidgetItemEvent event = new HomeScreenWidgetItemEvent$HomeScreenWidgetItemEventImpl( 
                (UiSource)source,
                timeContext,
                tags,
                sequenceNumber,
                screenId,
                cellX,
                cellY,
                spanX,
                spanY,
                widgetApp
        );
        return event;
    }
    
    @Override
    public BaseEvent safeBuild() {
        BaseEvent event;
        try {
            event = build();
        } catch (Exception exception) {
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            // The exception message is written first, then the full stack trace, into one string
            // that is wrapped in a ZippedString below.
            StringWriter crap = new StringWriter();
            PrintWriter out = new PrintWriter(crap);
            out.println(exception.getMessage());
            exception.printStackTrace(out); 
            out.flush();
            UserId uid;
            // A source that is null or not a ClientSource yields a placeholder ClientSource with
            // an all-null UserId, so the error event always has a source.
            if (source == null || !(source instanceof ClientSource)) {
                uid = new UserId(null, null, null, null, null, null);
                builder.source( new ClientSource(uid) );
            } else {                
                uid = ((ClientSource)source).getSender();
                builder.source( (ClientSource)source );
            }
            ErrorContext errCtx = new ErrorContext( new ZippedString(crap.toString()), uid );
            builder.errorContext( errCtx );
            builder.timeContext( new TimeContext( new Timestamp(System.currentTimeMillis()), null ) );            
            event = builder.build();
        }
        return event;
    }

    /**
     * These builder fields are protected, so subclasses can read and set them directly.
     */
    protected int screenId;
    protected int cellX;
    protected int cellY;
    protected int spanX;
    protected int spanY;
    protected Application widgetApp;

}
