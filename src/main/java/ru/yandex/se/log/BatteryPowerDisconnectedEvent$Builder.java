/*
 * Builder for power-disconnected events with no fields of its own: its setters store values in the
 * inherited builder state and return this builder, build() makes a
 * BatteryPowerDisconnectedEvent$BatteryPowerDisconnectedEventImpl, and safeBuild() substitutes a
 * creation-error event when building throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BatteryPowerDisconnectedEvent$Builder extends BatteryEvent$Builder {

  public BatteryPowerDisconnectedEvent$Builder source(BatterySource source) {
    super.source(source);
    return this;
  }

  public BatteryPowerDisconnectedEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }

  public BatteryPowerDisconnectedEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }

  public BatteryPowerDisconnectedEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

  public BatteryPowerDisconnectedEvent build() {
    // Fails with ClassCastException if the stored source is not a BatterySource; safeBuild turns
    // that into an error event.
    return new BatteryPowerDisconnectedEvent$BatteryPowerDisconnectedEventImpl((BatterySource) source, timeContext, tags, sequenceNumber);
  }

  public BaseEvent safeBuild() {
    BaseEvent ret = null;
    try {
      ret = this.build();
    } catch (Exception builderException) {
      final CreationClientEventErrorEvent$Builder b = new CreationClientEventErrorEvent$Builder();
      final StringWriter sw = new StringWriter();
      final PrintWriter ps = new PrintWriter(sw);
      // Message first, then the full trace, so the zipped error text holds both.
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
      b.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));
      // The error event's time is the wall clock at failure, in milliseconds, with the second
      // TimeContext part left null.
      b.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      ret = b.build();
    }
    return ret;
  }
}
