/*
 * Collects the properties of a GPS-availability event and builds its immutable implementation; if
 * build() throws, safeBuild() returns an error event instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DeviceGPSAvailability$Builder extends SystemEvent$Builder {
    /**
     * A primitive, so it is false unless hasGps(true) is called before build().
     */
    protected boolean hasGps;
    
    public DeviceGPSAvailability$Builder hasGps(boolean value) {
        this.hasGps = value;
        return this;
    }
    
    /**
     * Stores any SysSource through the parent setter; build() later casts the stored value back to
     * SysSource.
     */
    public DeviceGPSAvailability$Builder source(SysSource value) {
        super.source(value);
        return this;
    }
    
    @Override
    public DeviceGPSAvailability$Builder timeContext(TimeContext value) {
        super.timeContext(value);
        return this;
    }
    
    @Override
    public DeviceGPSAvailability$Builder tags(EventTagType value) {
        super.tags(value);
        return this;
    }
    
    @Override
    public DeviceGPSAvailability$Builder sequenceNumber(long value) {
        super.sequenceNumber(value);
        return this;
    }
    
    @Override
    public DeviceGPSAvailability build() {
        // This builder extends SystemEvent$Builder directly rather than the device builder, so a
        // SysSource is enough and no DeviceSource is required.
        return new DeviceGPSAvailability$DeviceGPSAvailabilityImpl((SysSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.hasGps);
    }
    
    @Override
    public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = this.build();
        } catch (Exception e) {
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
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }
            // The collected message and stack trace are carried as a ZippedString together with
            // the sender chosen above.
            ErrorContext errorContext = new ErrorContext(new ZippedString(sw.toString()), sender);
            builder.errorContext(errorContext);
            // The error event is stamped with the current wall-clock time in milliseconds, not
            // with any time context set on this builder.
            TimeContext tc = new TimeContext(new Timestamp(System.currentTimeMillis()), null);
            builder.timeContext(tc);
            result = builder.build();
        }
        return result;
    }
}
