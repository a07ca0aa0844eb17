/*
 * Gathers a headset state change through chained setters and builds an immutable
 * HeadsetStateChangedEvent$HeadsetStateChangedEventImpl from them. Source, time context, tags and
 * sequence number are inherited from DeviceEvent$Builder, while headset state, name and the
 * microphone flag are declared here. safeBuild returns either the built event or, if build throws,
 * an error event describing the failure.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class HeadsetStateChangedEvent$Builder extends DeviceEvent$Builder {
    protected ru.yandex.se.log.HeadphoneState headsetState;
    protected String name;
    /**
     * Defaults to false when never set, so a built event cannot tell an unset flag from an
     * explicit false.
     */
    protected boolean hasMicrophone;

    public HeadsetStateChangedEvent$Builder headsetState(ru.yandex.se.log.HeadphoneState headsetState) {
        this.headsetState = headsetState;
        return this;
    }

    public HeadsetStateChangedEvent$Builder name(String name) {
        this.name = name;
        return this;
    }

    public HeadsetStateChangedEvent$Builder hasMicrophone(boolean hasMicrophone) {
        this.hasMicrophone = hasMicrophone;
        return this;
    }

    /**
     * Accepts only a DeviceSource and returns this builder type, so chaining can continue with the
     * headset setters.
     */
    public HeadsetStateChangedEvent$Builder source(ru.yandex.se.log.DeviceSource source) {
        super.source(source);
        return this;
    }

    @Override
    public HeadsetStateChangedEvent$Builder timeContext(ru.yandex.se.log.TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public HeadsetStateChangedEvent$Builder tags(ru.yandex.se.log.EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public HeadsetStateChangedEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }


    @Override
    public HeadsetStateChangedEvent build() {
        // The inherited source is cast to DeviceSource, and a source of another type makes the
        // cast throw ClassCastException, which safeBuild turns into an error event.
        return new HeadsetStateChangedEvent$HeadsetStateChangedEventImpl((ru.yandex.se.log.DeviceSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.headsetState, this.name, this.hasMicrophone);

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
            // The message line comes first and the full stack trace follows; a null message prints
            // as the text null.
            printWriter.println(e.getMessage());
            e.printStackTrace(printWriter);
            printWriter.flush();
            UserId sender;
            // When the source is not a ClientSource, the error event gets a fresh ClientSource
            // around an all-null UserId instead of the original source.
            if ((this.source != null) && (this.source instanceof ClientSource)) {
                sender = ((ClientSource)source).getSender();
                errorEventBuilder.source((ClientSource)(this.source));
            } else {
                sender = new UserId(null, null, null, null, null, null);
                errorEventBuilder.source(new ClientSource(sender));
            }
            errorEventBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
            errorEventBuilder.timeContext(new TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
            event = errorEventBuilder.build();
        }
        return event;
    }
}
