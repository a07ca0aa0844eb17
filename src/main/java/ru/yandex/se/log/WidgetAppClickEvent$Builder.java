/*
 * Accumulates a widget app click, made of a package name and a recommended flag, plus the common
 * event fields. build() passes all of them in one constructor call to an immutable
 * WidgetAppClickEvent$WidgetAppClickEventImpl. Setters return this builder so they chain, and
 * fields left unset keep Java defaults: null for packageName and false for fromRecommended.
 * safeBuild() catches any exception from build() and returns a creation-error event that records
 * the stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Клик по приложению в лаунчере виджета.
 */
@SuppressWarnings("UnusedDeclaration")
public class WidgetAppClickEvent$Builder extends ApplicationEvent$Builder
{
    protected String packageName;

    protected boolean fromRecommended;


    /**
     * Пакет кликнутого приложения.
     */
    public WidgetAppClickEvent$Builder packageName(String packageName)
    {
        // No validation is done; null or empty names are stored as given.
        this.packageName = packageName;
        return this;
    }


    /**
     * Было ли кликнутое приложение среди рекомендованных.
     */
    public WidgetAppClickEvent$Builder fromRecommended(boolean fromRecommended)
    {
        this.fromRecommended = fromRecommended;
        return this;
    }


    public WidgetAppClickEvent$Builder source(ApplicationSource source)
    {
        super.source(source);
        return this;
    }


    @Override
    public WidgetAppClickEvent$Builder timeContext(TimeContext timeContext)
    {
        super.timeContext(timeContext);
        return this;
    }


    @Override
    public WidgetAppClickEvent$Builder tags(EventTagType tags)
    {
        super.tags(tags);
        return this;
    }


    @Override
    public WidgetAppClickEvent$Builder sequenceNumber(long sequenceNumber)
    {
        super.sequenceNumber(sequenceNumber);
        return this;
    }


    @Override
    public WidgetAppClickEvent build()
    {
        // Builder state is not reset, so the same builder can build again with its current values.
        return new WidgetAppClickEvent$WidgetAppClickEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, packageName, fromRecommended);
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
            pWriter.flush();

            UserId sender;
            // When the builder's source is a ClientSource, both its sender and the source itself
            // are reused. Any other or missing source yields a ClientSource around a UserId built
            // from six nulls.
            if (this.source != null && this.source instanceof ClientSource) {
                ClientSource clientSource = (ClientSource) this.source;
                sender = clientSource.getSender();
                safeBuilder.source(clientSource);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                safeBuilder.source(new ClientSource(sender));
            }

            safeBuilder.errorContext(new ErrorContext(new ZippedString(sWriter.toString()), sender));
            // The error event is stamped with the current wall-clock millis, not with the failed
            // event's time context.
            safeBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return safeBuilder.build();
        }
    }
}
