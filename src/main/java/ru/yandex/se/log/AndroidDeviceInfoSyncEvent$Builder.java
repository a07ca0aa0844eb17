package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Narrows the return types of the inherited setters so that chained calls keep this builder type;
 * the state lives in DeviceInfoSyncEvent$Builder.
 */
public class AndroidDeviceInfoSyncEvent$Builder extends DeviceInfoSyncEvent$Builder {

    /**
     * Setter for field source;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder source(final DeviceSource source) {
        super.source(source);
        return this;
    }

    /**
     * Setter for field timeContext;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    /**
     * Setter for field tags;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    /**
     * Setter for field sequenceNumber;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Setter for field screenWidth;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder screenWidth(final int screenWidth) {
        super.screenWidth(screenWidth);
        return this;
    }

    /**
     * Setter for field screenHeight;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder screenHeight(final int screenHeight) {
        super.screenHeight(screenHeight);
        return this;
    }

    /**
     * Setter for field dpi;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder dpi(final int dpi) {
        super.dpi(dpi);
        return this;
    }

    /**
     * Setter for field manufacturer;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder manufacturer(final String manufacturer) {
        super.manufacturer(manufacturer);
        return this;
    }

    /**
     * Setter for field model;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder model(final String model) {
        super.model(model);
        return this;
    }

    /**
     * Setter for field apiLevel;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder apiLevel(final int apiLevel) {
        super.apiLevel(apiLevel);
        return this;
    }

    /**
     * Setter for field platformVersion;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder platformVersion(final String platformVersion) {
        super.platformVersion(platformVersion);
        return this;
    }

    /**
     * Setter for field platform;
     * @return builder
     */
    public AndroidDeviceInfoSyncEvent$Builder platform(final Platform platform) {
        super.platform(platform);
        return this;
    }

    /**
     * Build instance of AndroidDeviceInfoSyncEvent;
     * @return AndroidDeviceInfoSyncEvent;
     */
    public AndroidDeviceInfoSyncEvent build() {
        // The cast fails with a ClassCastException if the stored source is not a DeviceSource;
        // safeBuild catches that case. Fields that were never set pass through as null or 0.
        return new AndroidDeviceInfoSyncEvent$AndroidDeviceInfoSyncEventImpl(((DeviceSource) this.source), this.timeContext, this.tags, this.sequenceNumber, this.screenWidth, this.screenHeight, this.dpi, this.manufacturer, this.model, this.apiLevel, this.platformVersion, this.platform);
    }

    /**
     * Safe build instance, return instance of {@link BaseEvent}, but
     * in any case return instance of {@code AndroidDeviceInfoSyncEvent},
    * or {@link CreationClientEventErrorEvent} in fail case.
     * @return AndroidDeviceInfoSyncEvent or CreationClientEventErrorEvent;
     */
    public BaseEvent safeBuild() {
        // Never throws an Exception out of build; on failure it returns an error event describing
        // that failure instead.
        BaseEvent result;
        try {
            result = build();
        }
 catch (Exception exception) {
            final CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            final StringWriter writer = new StringWriter();
            final PrintWriter printer = new PrintWriter(writer);
            // The text holds the message line followed by the full stack trace.
            printer.println(exception.getMessage());
            exception.printStackTrace(printer);
            // Flushed before writer.toString() so that no buffered text is lost.
            printer.flush();
            final UserId senderId;
            // The source is reused only if it is a ClientSource. A DeviceSource source is not, so
            // it falls through to the placeholder UserId of all nulls.
            if (this.source != null && (this.source instanceof ClientSource)) {
                final ClientSource source = ((ClientSource) this.source);
                senderId = source.getSender();
                builder.source(source);
            }
 else {
                senderId = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(senderId));
            }
            builder.errorContext(new ErrorContext(new ZippedString(writer.toString()), senderId));
            // The error event is stamped with the current wall-clock time, not the time that was
            // set on this builder.
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result = builder.build();
        }
        return result;
    }
}
