/*
 * Gathers the fields of a widget data refresh event through chained setters and builds an
 * immutable DataRefreshWidgetEvent$DataRefreshWidgetEventImpl from them. The common event fields
 * and the widget scope and size are held by the superclass. The overrides forward to the
 * superclass and return this builder so a chain keeps its type, and only the automatically flag is
 * stored here. safeBuild returns the built event, or a client error event describing the exception
 * when build throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DataRefreshWidgetEvent$Builder extends WidgetScopedEvent$Builder {
    /**
     * Обновление происходит в фоновом порядке или по инициативе пользователя
     */
    public DataRefreshWidgetEvent$Builder automatically(final boolean automatically) {
        // If this setter is never called, the flag builds as false.
        this.automatically = automatically;
        return this;
    }
    protected boolean automatically;

    public DataRefreshWidgetEvent$Builder(){}

    @Override
    public DataRefreshWidgetEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public DataRefreshWidgetEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public DataRefreshWidgetEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public DataRefreshWidgetEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public DataRefreshWidgetEvent$Builder scope(ScopeType scope) {
        super.scope(scope);
        return this;
    }

    @Override
    public DataRefreshWidgetEvent$Builder size(WidgetSize size) {
        super.size(size);
        return this;
    }

    @Override
    public DataRefreshWidgetEvent build() {
        // Casts the inherited source to ApplicationSource; a value of another type throws
        // ClassCastException, which safeBuild catches. Each call creates a new event from the
        // builder's current values.
        final ApplicationSource source = (ApplicationSource)this.source; 
        return new DataRefreshWidgetEvent$DataRefreshWidgetEventImpl(source, timeContext, tags, sequenceNumber, scope, size, automatically);
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception exception) {

            final CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();

            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            pw.println(exception.getMessage());
            exception.printStackTrace(pw);
            pw.flush();

            final UserId sender;
            // A ClientSource on the builder is reused and supplies the sender. Otherwise a sender
            // with all six parts null is wrapped in a new ClientSource, so the error event always
            // has a source.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                builder.source((ClientSource) source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }

            // The message and stack trace text go into a ZippedString inside the ErrorContext,
            // together with the sender chosen above.
            builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));

            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            return builder.build();
        }
    }


}
