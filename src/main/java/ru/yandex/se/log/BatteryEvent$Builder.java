/*
 * Collects event fields through chained setters that store them in the inherited
 * SystemEvent$Builder state and return this builder; build() wraps them in a
 * BatteryEvent$BatteryEventImpl, and safeBuild() turns a build failure into an error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BatteryEvent$Builder extends SystemEvent$Builder {

  public BatteryEvent$Builder source(SysSource source) {
    super.source(source);
    return this;
  }

  public BatteryEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }

  public BatteryEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }

  public BatteryEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

  public BatteryEvent build() {
    // The cast throws ClassCastException when the stored source is not a BatterySource, and
    // safeBuild catches that.
    return new BatteryEvent$BatteryEventImpl((BatterySource) source, timeContext, tags, sequenceNumber);
  }

  /**
   * Exceptions from build() are not passed on; instead it returns a CreationClientEventErrorEvent
   * whose error text is the exception message plus stack trace, stamped with the current time.
   */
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
      // A source that is not a ClientSource is not reused, so the error event gets a ClientSource
      // around a UserId with all six parts null.
      if (source == null || !(source instanceof ClientSource)) {
        uid = new UserId(null, null, null, null, null, null);
        b.source(new ClientSource(uid));
      } else {
        uid = ((ClientSource) source).getSender();
        b.source((ClientSource) source);
      }
      b.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));
      b.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      ret = b.build();
    }
    return ret;
  }
}
