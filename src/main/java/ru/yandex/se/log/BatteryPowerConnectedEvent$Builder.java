/*
 * Builder for power-connected battery events: it adds a connection-type setter to the battery
 * builder, narrows the chained setters' return type to itself, and build() passes all stored
 * fields to BatteryPowerConnectedEvent$BatteryPowerConnectedEventImpl. safeBuild() catches a
 * failing build and returns a creation-error event instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BatteryPowerConnectedEvent$Builder extends BatteryEvent$Builder {

  /**
   * Stays null until batteryConnectionType() is called, and build() does not reject that.
   */
  protected BatteryPowerConnectionType batteryConnectionType;

  public BatteryPowerConnectedEvent$Builder batteryConnectionType(BatteryPowerConnectionType batteryConnectionType) {
    this.batteryConnectionType = batteryConnectionType;
    return this;
  }

  public BatteryPowerConnectedEvent$Builder source(BatterySource source) {
    super.source(source);
    return this;
  }

  public BatteryPowerConnectedEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }

  public BatteryPowerConnectedEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }

  public BatteryPowerConnectedEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

  public BatteryPowerConnectedEvent build() {
    // The source cast fails with ClassCastException if a non-battery source was stored through the
    // inherited SysSource setter; safeBuild catches that.
    return new BatteryPowerConnectedEvent$BatteryPowerConnectedEventImpl((BatterySource) source, timeContext, tags, sequenceNumber, batteryConnectionType);
  }

  public BaseEvent safeBuild() {
    BaseEvent ret = null;
    try {
      ret = this.build();
    } catch (Exception builderException) {
      final CreationClientEventErrorEvent$Builder b = new CreationClientEventErrorEvent$Builder();
      final StringWriter sw = new StringWriter();
      final PrintWriter ps = new PrintWriter(sw);
      ps.println(builderException.getMessage());
      builderException.printStackTrace(ps);
      ps.flush();
      UserId uid;
      if (source == null || !(source instanceof ClientSource)) {
        uid = new UserId(null, null, null, null, null, null);
        b.source(new ClientSource(uid));
      } else {
        uid = ((ClientSource) source).getSender();
        b.source((ClientSource) source);
      }
      // The message and stack trace captured in sw become the zipped error text, attached with the
      // same UserId as the event source.
      b.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));
      b.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      ret = b.build();
    }
    return ret;
  }
}
