/*
 * Builds an event for a click on an app shortcut in the widget, holding the clicked app identifier
 * alongside the common event fields. Chained setters fill the builder, and build() hands every
 * value to a WidgetAppShortcutClicked$WidgetAppShortcutClickedImpl. safeBuild() turns a failure of
 * build() into a creation-error event instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Клик по шорткату приложения в виджете.
 */
@SuppressWarnings("UnusedDeclaration")
public class WidgetAppShortcutClicked$Builder extends ApplicationEvent$Builder
{
    /**
     * Null until clickedApp() is called; build() passes it through unchecked.
     */
    protected String clickedApp;


    /**
     * Идентификатор приложения, шорткат которого кликнули
     */
    public WidgetAppShortcutClicked$Builder clickedApp(String clickedApp)
    {
        this.clickedApp = clickedApp;
        return this;
    }


    public WidgetAppShortcutClicked$Builder source(ApplicationSource source)
    {
        super.source(source);
        return this;
    }


    @Override
    public WidgetAppShortcutClicked$Builder timeContext(TimeContext timeContext)
    {
        super.timeContext(timeContext);
        return this;
    }


    @Override
    public WidgetAppShortcutClicked$Builder tags(EventTagType tags)
    {
        super.tags(tags);
        return this;
    }


    @Override
    public WidgetAppShortcutClicked$Builder sequenceNumber(long sequenceNumber)
    {
        super.sequenceNumber(sequenceNumber);
        return this;
    }


    @Override
    public WidgetAppShortcutClicked build()
    {
        // Each call creates a new instance from the current values; a ClassCastException from the
        // source cast is what safeBuild() catches here.
        return new WidgetAppShortcutClicked$WidgetAppShortcutClickedImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, clickedApp);
    }


    /**
     * Если собрать событие не удалось, возвращает событие об ошибке создания со стектрейсом.
     */
    @Override
    public BaseEvent safeBuild()
    {
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder safeBuilder = new CreationClientEventErrorEvent$Builder();

            StringWriter sWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(sWriter);
            pWriter.println(e.getMessage());
            e.printStackTrace(pWriter);
            // Flushing pushes everything buffered in the PrintWriter into the StringWriter before
            // toString() reads it.
            pWriter.flush();

            UserId sender;
            if (this.source != null && this.source instanceof ClientSource) {
                ClientSource clientSource = (ClientSource) this.source;
                sender = clientSource.getSender();
                safeBuilder.source(clientSource);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                // Without a ClientSource there is no sender to reuse, so one is built from six
                // nulls; this gives the error event a non-null source and sender.
                safeBuilder.source(new ClientSource(sender));
            }

            safeBuilder.errorContext(new ErrorContext(new ZippedString(sWriter.toString()), sender));
            safeBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return safeBuilder.build();
        }
    }
}
