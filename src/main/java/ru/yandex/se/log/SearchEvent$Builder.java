/*
 * Builds a search event from the parent builder's source, time context, tags and sequence number.
 * Each setter narrows its return type so a chain stays on this builder. safeBuild() turns a
 * failure in build() into a client-event creation-error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SearchEvent$Builder extends ApplicationEvent$Builder {

    public SearchEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public SearchEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public SearchEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public SearchEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public SearchEvent build() {
        // The cast requires a SearchSource; a non-null source of another type throws
        // ClassCastException, which safeBuild catches.
        return new SearchEvent$SearchEventImpl(
                (SearchSource)source,
                timeContext,
                tags,
                sequenceNumber);
    }

    // при ошибке сборки возвращает событие об ошибке создания со стеком исключения
    public BaseEvent safeBuild() {
        BaseEvent ret = null;
        try {
            ret = build();
        } catch (final Exception e) {
            final CreationClientEventErrorEvent$Builder b = new CreationClientEventErrorEvent$Builder();
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            // Writes the message first, then the stack trace, as one string that is zipped into
            // the error context.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();

            final UserId uid;
            // Only a ClientSource carries over to the error event; otherwise the sender is a
            // UserId with all six fields null.
            if (null != source && source instanceof ClientSource) {
                uid = ((ClientSource)source).getSender();
                b.source((ClientSource)source);
            } else {
                uid = new UserId(null, null, null, null, null, null);
                b.source(new ClientSource(uid));
            }
            final ZippedString zippedMessage = new ZippedString(sw.toString());
            final ErrorContext errorContext = new ErrorContext(zippedMessage, uid);
            b.errorContext(errorContext);

            // The error event's time is the current wall clock, not the builder's timeContext.
            final Timestamp t = new Timestamp(System.currentTimeMillis());
            final TimeContext tc = new TimeContext(t, null);
            b.timeContext(tc);

            ret = b.build();
        }
        return ret;
    }
}
