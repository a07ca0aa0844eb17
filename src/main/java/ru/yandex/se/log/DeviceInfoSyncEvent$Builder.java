/*
 * Collects the event fields and the device values (screen width and height, dpi, manufacturer,
 * model, API level, platform version, platform) through chained setters, then builds a
 * DeviceInfoSyncEvent$DeviceInfoSyncEventImpl from them. Each setter stores its argument and
 * returns this, so calls can come in any order and repeat, and the last value wins. safeBuild
 * wraps build and returns a CreationClientEventErrorEvent instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class DeviceInfoSyncEvent$Builder extends DeviceEvent$Builder {
  protected int screenWidth;
  protected int screenHeight;
  protected int dpi;
  protected String manufacturer;
  protected String model;
  protected int apiLevel;
  protected String platformVersion;
  protected Platform platform;

  public DeviceInfoSyncEvent$Builder screenWidth(int screenWidth) {
    this.screenWidth = screenWidth;
    return this;
  }

  public DeviceInfoSyncEvent$Builder screenHeight(int screenHeight) {
    this.screenHeight = screenHeight;
    return this;
  }

  public DeviceInfoSyncEvent$Builder dpi(int dpi) {
    this.dpi = dpi;
    return this;
  }

  public DeviceInfoSyncEvent$Builder manufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
    return this;
  }

  public DeviceInfoSyncEvent$Builder model(String model) {
    this.model = model;
    return this;
  }

  public DeviceInfoSyncEvent$Builder apiLevel(int apiLevel) {
    this.apiLevel = apiLevel;
    return this;
  }

  public DeviceInfoSyncEvent$Builder platformVersion(String platformVersion) {
    this.platformVersion = platformVersion;
    return this;
  }

  public DeviceInfoSyncEvent$Builder platform(Platform platform) {
    this.platform = platform;
    return this;
  }

  public DeviceInfoSyncEvent$Builder source(DeviceSource source) {
    super.source(source);
    return this;
  }

  @Override
  public DeviceInfoSyncEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }

  @Override
  public DeviceInfoSyncEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }

  @Override
  public DeviceInfoSyncEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

  @Override
  public DeviceInfoSyncEvent build() {
    // Values never set reach the event as Java defaults, 0 for the ints and null for objects,
    // because the constructor only assigns them. The cast throws ClassCastException if source
    // holds a non-null object that is not a DeviceSource.
    return new DeviceInfoSyncEvent$DeviceInfoSyncEventImpl((DeviceSource)source, timeContext, tags, sequenceNumber, screenWidth, screenHeight, dpi, manufacturer, model, apiLevel, platformVersion, platform);
  }

  @Override
  public BaseEvent safeBuild() {
    BaseEvent result;
    try {
      result = build();
    } catch(Exception e){
      CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
      UserId errorUserId;
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      // The error text is the exception message on one line, followed by the full stack trace;
      // flush makes sure all of it is in sw before toString reads it.
      pw.println(e.getMessage());e.printStackTrace(pw);
      pw.flush();
      // A ClientSource source is reused, and its sender becomes the error user. A null source or
      // any other source type gets a new ClientSource around a UserId built with all six arguments
      // null, and that same UserId goes into the error context.
      if (source == null || !(source instanceof ClientSource)) {
          errorUserId = new UserId(null, null, null, null, null, null);
          errorBuilder.source(new ClientSource(errorUserId));
      } else {
          errorUserId = ((ClientSource) source).getSender();
          errorBuilder.source(((ClientSource) source));
      }
      
      errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), errorUserId));
      // The error event gets the current time in milliseconds, not the time context of the event
      // that failed to build.
      errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      result = errorBuilder.build();
    }
    return result;
  }
}
