/*
 * Builds a heartbeat event, which has no fields beyond the source, time context, tags and sequence
 * number inherited from ApplicationEvent$Builder. The overridden setters only narrow the return
 * type to this builder, so chains keep their type. safeBuild falls back to a
 * CreationClientEventErrorEvent when build throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class HeartbeatEvent$Builder extends ApplicationEvent$Builder {

    public HeartbeatEvent$Builder source(ru.yandex.se.log.ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public HeartbeatEvent$Builder timeContext(ru.yandex.se.log.TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public HeartbeatEvent$Builder tags(ru.yandex.se.log.EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public HeartbeatEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }


    @Override
    public HeartbeatEvent build() {
        // Passes the inherited values straight to the constructor; the cast to ApplicationSource
        // is where a source of the wrong type fails.
        return new HeartbeatEvent$HeartbeatEventImpl((ru.yandex.se.log.ApplicationSource) this.source, this.timeContext, this.tags, this.sequenceNumber);

    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent event;
        try {
            event = build();
        }
        catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            // The captured text is the exception message line followed by its stack trace, and it
            // is zipped into the error context together with the sender.
            printWriter.println(e.getMessage());
            e.printStackTrace(printWriter);
            printWriter.flush();
            UserId sender;
            if ((this.source != null) && (this.source instanceof ClientSource)) {
                sender = ((ClientSource)source).getSender();
                errorEventBuilder.source((ClientSource)(this.source));
            } else {
                sender = new UserId(null, null, null, null, null, null);
                errorEventBuilder.source(new ClientSource(sender));
            }
            errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
            // The second TimeContext argument is left null, and only the current time in
            // milliseconds is supplied.
            errorEventBuilder.timeContext(new TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
            event = errorEventBuilder.build();
        }
        return event;
    }
}
