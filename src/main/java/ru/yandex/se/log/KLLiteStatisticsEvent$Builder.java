/*
 * Builds KLLiteStatisticsEvent values through a fluent chain. date, statEventName and
 * statEventContent are stored here and the shared fields in ApplicationEvent$Builder, and each
 * setter returns this builder typed as KLLiteStatisticsEvent$Builder. build() passes the seven
 * values to KLLiteStatisticsEvent$KLLiteStatisticsEventImpl. safeBuild() converts any exception
 * from build() into a CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class KLLiteStatisticsEvent$Builder extends ApplicationEvent$Builder {
    protected Timestamp date;

    /**
     * Both strings and the date stay null unless set; build() does not check them.
     */
    protected String statEventName;

    protected String statEventContent;

    public KLLiteStatisticsEvent$Builder date(Timestamp date) {
        this.date = date;
        return this;
    }

    public KLLiteStatisticsEvent$Builder statEventName(String statEventName) {
        this.statEventName = statEventName;
        return this;
    }

    public KLLiteStatisticsEvent$Builder statEventContent(String statEventContent) {
        this.statEventContent = statEventContent;
        return this;
    }

    public KLLiteStatisticsEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public KLLiteStatisticsEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public KLLiteStatisticsEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public KLLiteStatisticsEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public KLLiteStatisticsEvent build() {
        // A non-null source that is not an ApplicationSource makes this cast throw
        // ClassCastException, which safeBuild() catches.
        return new KLLiteStatisticsEvent$KLLiteStatisticsEventImpl((ApplicationSource) source,
                timeContext, tags, sequenceNumber, date, statEventName, statEventContent
        );
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            UserId userId;

            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // The message comes first, then the stack trace, and the text is compressed into the
            // error context.
            printWriter.println(ex.getMessage());
            ex.printStackTrace(printWriter);
            printWriter.flush();

            // Only a ClientSource is reused; any other source, null included, becomes a
            // ClientSource around a UserId with all six parts null.
            if ((source != null) && (source instanceof ClientSource)) {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            } else {
                userId = new UserId(null,null,null,null,null,null);
                errorBuilder.source(new ClientSource(userId));
            }
            errorBuilder.errorContext(new ErrorContext((new ZippedString(stringWriter.toString())), userId));
            // Uses the current wall-clock time, not the failed event's time context.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
