/*
 * Collects the fields of a geo state change event through chained setters and turns them into an
 * immutable GeoStateChangedEvent$GeoStateChangedEventImpl. The four common fields (source, time
 * context, tags, sequence number) are not declared here and come from the ApplicationEvent$Builder
 * superclass, while the five geo fields are declared here; build reads both sets. safeBuild wraps
 * build, so a failure yields a CreationClientEventErrorEvent carrying the exception text instead
 * of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class GeoStateChangedEvent$Builder extends ApplicationEvent$Builder {
    /**
     * An unset numeric field reaches the event as 0 and an unset object field reaches it as null,
     * because build performs no checks.
     */
    protected int cellSignalStrength = 0;
    protected ru.yandex.se.log.Location location;
    protected ru.yandex.se.log.Timestamp sampleTime;
    protected double speed = 0;
    protected ru.yandex.se.log.GeoDataProviderType providerType;

    public GeoStateChangedEvent$Builder cellSignalStrength(int cellSignalStrength) {
        this.cellSignalStrength = cellSignalStrength;
        return this;
    }

    public GeoStateChangedEvent$Builder location(ru.yandex.se.log.Location location) {
        this.location = location;
        return this;
    }

    public GeoStateChangedEvent$Builder sampleTime(ru.yandex.se.log.Timestamp sampleTime) {
        this.sampleTime = sampleTime;
        return this;
    }

    public GeoStateChangedEvent$Builder speed(double speed) {
        this.speed = speed;
        return this;
    }

    public GeoStateChangedEvent$Builder providerType(ru.yandex.se.log.GeoDataProviderType providerType) {
        this.providerType = providerType;
        return this;
    }

    /**
     * Narrows the source setter to ApplicationSource and returns this builder type, so a chain of
     * geo setters can continue after it.
     */
    public GeoStateChangedEvent$Builder source(ru.yandex.se.log.ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public GeoStateChangedEvent$Builder timeContext(ru.yandex.se.log.TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public GeoStateChangedEvent$Builder tags(ru.yandex.se.log.EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public GeoStateChangedEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }


    @Override
    public GeoStateChangedEvent build() {
        // The cast of the inherited source field throws ClassCastException when it holds anything
        // other than an ApplicationSource, while null passes through. Arguments follow the
        // constructor's parameter order, so adding a field means changing both places.
        return new GeoStateChangedEvent$GeoStateChangedEventImpl((ru.yandex.se.log.ApplicationSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.cellSignalStrength, this.location, this.sampleTime, this.speed, this.providerType);

    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent event;
        try {
            // Exception is caught but Error is not, so an Error still propagates to the caller.
            event = build();
        }
        catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.println(e.getMessage());
            e.printStackTrace(printWriter);
            printWriter.flush();
            UserId sender;
            // A sender is taken from the source only when the source is a ClientSource. Otherwise
            // an all-null UserId is wrapped in a new ClientSource, so the error event still has
            // both a source and a sender.
            if ((this.source != null) && (this.source instanceof ClientSource)) {
                sender = ((ClientSource)source).getSender();
                errorEventBuilder.source((ClientSource)(this.source));
            } else {
                sender = new UserId(null, null, null, null, null, null);
                errorEventBuilder.source(new ClientSource(sender));
            }
            errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
            // The error event is stamped with the current wall-clock time in milliseconds, not
            // with any time held by the failed builder.
            errorEventBuilder.timeContext(new TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
            event = errorEventBuilder.build();
        }
        return event;
    }
}
