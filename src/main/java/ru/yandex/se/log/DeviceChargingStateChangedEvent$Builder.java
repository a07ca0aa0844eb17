/*
 * Collects the fields of a device charging-state event through chained setters and turns them into
 * an immutable event. build() passes the collected values, including a possibly null state,
 * straight to the implementation constructor. safeBuild() wraps that call, and if it throws, it
 * returns a client error event describing the failure instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DeviceChargingStateChangedEvent$Builder extends DeviceEvent$Builder {
    /**
     * Stays null until state() is called; build() passes null through unchanged.
     */
    protected DeviceChargingStateType state;
    
    public DeviceChargingStateChangedEvent$Builder state(DeviceChargingStateType value) {
        this.state = value;
        return this;
    }
    
    /**
     * Like the overrides below, stores the value through the parent setter and returns this
     * builder type, so a chain such as source(...).timeContext(...).state(...) still reaches
     * state().
     */
    public DeviceChargingStateChangedEvent$Builder source(DeviceSource value) {
        super.source(value);
        return this;
    }
    
    @Override
    public DeviceChargingStateChangedEvent$Builder timeContext(TimeContext value) {
        super.timeContext(value);
        return this;
    }
    
    @Override
    public DeviceChargingStateChangedEvent$Builder tags(EventTagType value) {
        super.tags(value);
        return this;
    }
    
    @Override
    public DeviceChargingStateChangedEvent$Builder sequenceNumber(long value) {
        super.sequenceNumber(value);
        return this;
    }
    
    @Override
    public DeviceChargingStateChangedEvent build() {
        // The cast throws ClassCastException when the stored source is not a DeviceSource, for
        // example one set through the inherited setter that takes a wider type; safeBuild() turns
        // that into an error event.
        return new DeviceChargingStateChangedEvent$DeviceChargingStateChangedEventImpl((DeviceSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.state);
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
            ErrorContext errorContext = new ErrorContext(new ZippedString(sw.toString()), sender);
            builder.errorContext(errorContext);
            TimeContext tc = new TimeContext(new Timestamp(System.currentTimeMillis()), null);
            builder.timeContext(tc);
            result = builder.build();
        }
        return result;
    }
}
