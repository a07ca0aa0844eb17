/*
 * Extends the battery event builder with a level setter and chained setters typed to this builder;
 * build() creates a BatteryLevelChangedEvent$BatteryLevelChangedEventImpl from the stored fields,
 * and safeBuild() replaces a failed build with a creation-error event carrying the stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class BatteryLevelChangedEvent$Builder extends BatteryEvent$Builder {

  /**
   * Left at 0.0f when level() is never called, and build() passes that value through unchanged.
   */
  protected float level;

  public BatteryLevelChangedEvent$Builder level(float level) {
    this.level = level;
    return this;
  }

  /**
   * Its parameter type differs from BatteryEvent$Builder.source(SysSource), so this is a separate
   * overload, and only it returns this subclass builder for further chaining.
   */
  public BatteryLevelChangedEvent$Builder source(BatterySource source) {
    super.source(source);
    return this;
  }

  public BatteryLevelChangedEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }

  public BatteryLevelChangedEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }

  public BatteryLevelChangedEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

  public BatteryLevelChangedEvent build() {
    return new BatteryLevelChangedEvent$BatteryLevelChangedEventImpl((BatterySource) source, timeContext, tags, sequenceNumber, level);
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
      // Only a ClientSource is reused for the error event; any other or null source gets a
      // ClientSource with an all-null UserId.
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
