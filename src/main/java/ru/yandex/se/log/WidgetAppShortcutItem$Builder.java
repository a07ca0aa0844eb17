/*
 * Builds the event for showing a widget item of app shortcuts, carrying one app identifier besides
 * the common event fields. Setters store values and return this builder for chaining. build()
 * copies the current state into a new WidgetAppShortcutItem$WidgetAppShortcutItemImpl, and
 * safeBuild() substitutes a creation-error event when build() throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Показ айтема шорткатов к приложению.
 */
@SuppressWarnings("UnusedDeclaration")
public class WidgetAppShortcutItem$Builder extends ApplicationEvent$Builder
{
    protected String app;


    /**
     * Идентификатор приложения
     */
    public WidgetAppShortcutItem$Builder app(String app)
    {
        // Stored unchecked; calling it again replaces the earlier value.
        this.app = app;
        return this;
    }


    /**
     * Returns the narrowed builder type so that app() and the other setters stay reachable in a
     * chain.
     */
    public WidgetAppShortcutItem$Builder source(ApplicationSource source)
    {
        super.source(source);
        return this;
    }


    @Override
    public WidgetAppShortcutItem$Builder timeContext(TimeContext timeContext)
    {
        super.timeContext(timeContext);
        return this;
    }


    @Override
    public WidgetAppShortcutItem$Builder tags(EventTagType tags)
    {
        super.tags(tags);
        return this;
    }


    @Override
    public WidgetAppShortcutItem$Builder sequenceNumber(long sequenceNumber)
    {
        super.sequenceNumber(sequenceNumber);
        return this;
    }


    @Override
    public WidgetAppShortcutItem build()
    {
        return new WidgetAppShortcutItem$WidgetAppShortcutItemImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, app);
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
            // The fallback event is assembled by a separate builder, which leaves this builder's
            // fields untouched.
            CreationClientEventErrorEvent$Builder safeBuilder = new CreationClientEventErrorEvent$Builder();

            StringWriter sWriter = new StringWriter();
            PrintWriter pWriter = new PrintWriter(sWriter);
            pWriter.println(e.getMessage());
            e.printStackTrace(pWriter);
            pWriter.flush();

            UserId sender;
            if (this.source != null && this.source instanceof ClientSource) {
                ClientSource clientSource = (ClientSource) this.source;
                sender = clientSource.getSender();
                safeBuilder.source(clientSource);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                safeBuilder.source(new ClientSource(sender));
            }

            // The trace text is wrapped in a ZippedString and combined with the chosen sender to
            // form the error context.
            safeBuilder.errorContext(new ErrorContext(new ZippedString(sWriter.toString()), sender));
            safeBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            // A failure inside this build() is not caught and propagates to the caller.
            return safeBuilder.build();
        }
    }
}
