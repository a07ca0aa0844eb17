/*
 * Collects the shared properties of a plain device event and builds its immutable implementation.
 * safeBuild() calls build(), and on any exception it returns an error event instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DeviceEvent$Builder extends SystemEvent$Builder {
    /**
     * Accepts the wider SysSource type, but build() casts the stored value to DeviceSource, so a
     * source that is not one makes build() throw ClassCastException.
     */
    public DeviceEvent$Builder source(SysSource value) {
        super.source(value);
        return this;
    }
    
    @Override
    public DeviceEvent$Builder timeContext(TimeContext value) {
        super.timeContext(value);
        return this;
    }
    
    @Override
    public DeviceEvent$Builder tags(EventTagType value) {
        super.tags(value);
        return this;
    }
    
    @Override
    public DeviceEvent$Builder sequenceNumber(long value) {
        super.sequenceNumber(value);
        return this;
    }
    
    @Override
    public DeviceEvent build() {
        return new DeviceEvent$DeviceEventImpl((DeviceSource)this.source, this.timeContext, this.tags, this.sequenceNumber);
    }
    
    @Override
    public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = this.build();
        } catch (Exception e) {
            // The fallback event records the exception message followed by the full stack trace,
            // written into one string through a PrintWriter that is flushed before the text is
            // read.
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId sender;
            if (this.source != null && this.source instanceof ClientSource) {
                sender = ((ClientSource)this.source).getSender();
                builder.source((ClientSource)this.source);
            } else {
                // When the source is not a ClientSource, or is null, the sender is a UserId whose
                // six parts are all null, wrapped in a new ClientSource.
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }
            ErrorContext errorContext = new ErrorContext(new ZippedString(sw.toString()), sender);
            builder.errorContext(errorContext);
            TimeContext tc = new TimeContext(new Timestamp(System.currentTimeMillis()), null);
            builder.timeContext(tc);
            result = builder.build();
        }
        return result;
    }
}
