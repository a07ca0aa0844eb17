/*
 * Collects the common system-event attributes through chained setters and turns them into a
 * TimeChangedEvent. safeBuild wraps that step so that a build failure yields an error event
 * instead of an exception.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TimeChangedEvent$Builder extends SystemEvent$Builder {

    public TimeChangedEvent$Builder() {}

    public TimeChangedEvent$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public TimeChangedEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public TimeChangedEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public TimeChangedEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

  
    /**
     * Builds new {@link TimeChangedEvent}.
     */
    @Override
    public TimeChangedEvent build() {
        // Casts the stored source to SysSource; a null source passes the cast and is stored as
        // null.
        return new TimeChangedEvent$TimeChangedEventImpl((SysSource) source, timeContext, tags, sequenceNumber);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = build();
        } catch (Exception e) {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println( e.getMessage() );
            e.printStackTrace( pw );
            pw.flush();
            UserId sender;
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource)source).getSender();
                builder.source((ClientSource)source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }
            builder.errorContext(new ErrorContext(new ZippedString(sw.toString()),sender));
 
            builder.timeContext( new TimeContext( new Timestamp( System.currentTimeMillis() ), null ) );

            result = builder.build();
        }
        return result;
    }
}
