/*
 * Accumulates thirteen sensor description values plus the inherited device event fields through
 * chained setters. build() then hands them in a fixed positional order to
 * SensorInfoEvent$SensorInfoEventImpl. Inherited setters are overridden to return this builder
 * type so chains stay typed. Unset numbers stay 0 or 0.0, isWakeup stays false and unset strings
 * stay null. safeBuild() runs build() and, if it throws, returns an error event holding the
 * failure text instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SensorInfoEvent$Builder extends DeviceEvent$Builder {

    protected int fifoMaxEventsCount;
    protected int fifoReservedEventsCount;
    protected int maxDelay;
    protected double maxRange;
    protected int minDelay;
    protected String sensorName;
    protected double sensorPower;
    protected String reportingMode;
    protected double resolution;
    protected String sensorType;
    protected String vendor;
    protected int version;
    protected boolean isWakeup;

    public SensorInfoEvent$Builder fifoMaxEventsCount( int fifoMaxEventsCount) {
        this.fifoMaxEventsCount = fifoMaxEventsCount;
        return this;
    }
    public SensorInfoEvent$Builder fifoReservedEventsCount( int fifoReservedEventsCount) {
        this.fifoReservedEventsCount = fifoReservedEventsCount;
        return this;
    }
    public SensorInfoEvent$Builder maxDelay( int maxDelay) {
        this.maxDelay = maxDelay;
        return this;
    }
    public SensorInfoEvent$Builder maxRange( double maxRange) {
        this.maxRange = maxRange;
        return this;
    }
    public SensorInfoEvent$Builder minDelay( int minDelay) {
        this.minDelay = minDelay;
        return this;
    }
    public SensorInfoEvent$Builder sensorName( String sensorName) {
        this.sensorName = sensorName;
        return this;
    }
    public SensorInfoEvent$Builder sensorPower( double sensorPower) {
        this.sensorPower = sensorPower;
        return this;
    }
    public SensorInfoEvent$Builder reportingMode( String reportingMode) {
        this.reportingMode = reportingMode;
        return this;
    }
    public SensorInfoEvent$Builder resolution( double resolution) {
        this.resolution = resolution;
        return this;
    }
    public SensorInfoEvent$Builder sensorType( String sensorType) {
        this.sensorType = sensorType;
        return this;
    }
    public SensorInfoEvent$Builder vendor( String vendor) {
        this.vendor = vendor;
        return this;
    }
    public SensorInfoEvent$Builder version( int version) {
        this.version = version;
        return this;
    }
    public SensorInfoEvent$Builder isWakeup( boolean isWakeup) {
        this.isWakeup = isWakeup;
        return this;
    }

    /**
     * Takes a DeviceSource, the type that build() casts the inherited source field to.
     */
    public SensorInfoEvent$Builder source(final DeviceSource source) {
        super.source(source); 
        return this; 
    }
    @Override public SensorInfoEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext); 
        return this; 
    }
    @Override public SensorInfoEvent$Builder tags(final EventTagType tags) {
        super.tags(tags); 
        return this; 
    }
    @Override public SensorInfoEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber); 
        return this; 
    }

    public SensorInfoEvent build() {
        // The arguments are positional, and several neighbouring parameters share a type.
        // Reordering here or in the constructor can silently swap values such as maxDelay and
        // minDelay, both ints, without a compile error.
        return new SensorInfoEvent$SensorInfoEventImpl(
                (DeviceSource) source,
                timeContext,
                tags,
                sequenceNumber,
                fifoMaxEventsCount,
                fifoReservedEventsCount,
                maxDelay,
                maxRange,
                minDelay,
                sensorName,
                sensorPower,
                reportingMode,
                resolution,
                sensorType,
                vendor,
                version,
                isWakeup);
    }

    /**
     * Returns either the built event or, on any Exception from build(), a
     * CreationClientEventErrorEvent. Exceptions thrown while assembling that error event are not
     * caught.
     */
    public BaseEvent safeBuild() {
        BaseEvent e = null;
        try {
            e = build();
        } catch (Exception ex) {
            final CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            // The message line goes first, then the full stack trace. The combined text is wrapped
            // in a ZippedString for the error context below.
            pw.println(ex.getMessage());
            ex.printStackTrace(pw);
            pw.flush();
            UserId userId;
            // The error event needs a ClientSource. A device source that is not one, or no source
            // at all, yields a fresh ClientSource around a UserId whose six parts are all null.
            if (source == null || !(source instanceof ClientSource)) {
                userId = new UserId(null,null,null,null,null,null);
                errorEventBuilder.source(new ClientSource(userId));
            } else {
                userId = ((ClientSource) source).getSender();
                errorEventBuilder.source((ClientSource) source);
            }
            errorEventBuilder.errorContext(
                    new ErrorContext(new ZippedString(sw.toString()), userId));
            // Uses the current time rather than this builder's timeContext, and leaves the second
            // TimeContext argument null.
            errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            e = errorEventBuilder.build();
        }
        return e;
    }

}
