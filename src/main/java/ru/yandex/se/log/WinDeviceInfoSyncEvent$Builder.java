/*
 * Builds a WinDeviceInfoSyncEvent. Every setter overrides DeviceInfoSyncEvent$Builder, stores the
 * value through the parent and returns this builder, so chains keep this type and the class
 * declares no state of its own. build passes the parent's fields, in constructor order, to
 * WinDeviceInfoSyncEvent$WinDeviceInfoSyncEventImpl. safeBuild turns any exception from build into
 * an error event holding the message and stack trace, so callers receive a BaseEvent either way.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WinDeviceInfoSyncEvent$Builder extends DeviceInfoSyncEvent$Builder  {

    @Override public WinDeviceInfoSyncEvent$Builder source(DeviceSource source) {
        super.source(source);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder screenWidth(int screenWidth) {
        super.screenWidth(screenWidth);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder screenHeight(int screenHeight) {
        super.screenHeight(screenHeight);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder dpi(int dpi) {
        super.dpi(dpi);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder manufacturer(String manufacturer) {
        super.manufacturer(manufacturer);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder model(String model) {
        super.model(model);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder apiLevel(int apiLevel) {
        super.apiLevel(apiLevel);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder platformVersion(String platformVersion) {
        super.platformVersion(platformVersion);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent$Builder platform(Platform platform) {
        super.platform(platform);
        return this;
    }

    @Override public WinDeviceInfoSyncEvent build() {
        // Casting source to DeviceSource throws ClassCastException if the parent holds another
        // source type, and safeBuild catches it. The argument order must match the Impl
        // constructor exactly: neighbouring parameters share types (three ints, two strings), so a
        // swap would still compile.
        return new WinDeviceInfoSyncEvent$WinDeviceInfoSyncEventImpl((DeviceSource) source, timeContext, tags, sequenceNumber, screenWidth, screenHeight, dpi, manufacturer, model, apiLevel, platformVersion, platform);
    }
    
    @Override public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = build();
        } catch (Exception __exception) {
            final CreationClientEventErrorEvent$Builder __builder = new CreationClientEventErrorEvent$Builder();
            UserId userId;
            final StringWriter __stringWriter = new StringWriter();
            final PrintWriter __printWriter = new PrintWriter(__stringWriter);
            // The message is written first and the stack trace after it, giving one string for the
            // ZippedString.
            __printWriter.println(__exception.getMessage());
            __exception.printStackTrace(__printWriter);
            __printWriter.flush();
            // Only a ClientSource can supply a sender. Any other source, or none, gets a UserId
            // whose six parts are all null, wrapped in a new ClientSource.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource)source).getSender();
                __builder.source((ClientSource)source);
            } else {
                userId = new UserId(null, null, null, null, null, null);
                __builder.source(new ClientSource(userId));
            }
            __builder.errorContext(new ErrorContext(new ZippedString(__stringWriter.toString()), userId));
            // The timestamp comes from the current clock, not from the failed event's time
            // context.
            __builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result = __builder.build();
        }
        return result;
    }
    }
