/*
 * Immutable value object for a battery level change, holding the battery event fields plus a float
 * level and reporting type BATTERYLEVELCHANGEDEVENT. The constructor takes all five values from
 * the builder, equals compares them field by field, and hashCode hashes the same five and caches
 * the result in a mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

final public class BatteryLevelChangedEvent$BatteryLevelChangedEventImpl implements BatteryLevelChangedEvent {

  /**
   * Cached hash, with zero meaning not yet computed; a hash that really is zero is recomputed each
   * call.
   */
  private int hashCode = 0;
  private final BatterySource source3;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final float level;

  public BatteryLevelChangedEvent$BatteryLevelChangedEventImpl(final BatterySource source3, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final float level) {
    this.source3 = source3;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.level = level;
  }

  public final BatterySource source() {
    return source3;
  }

  public final TimeContext timeContext() {
    return timeContext;
  }

  public final EventTagType tags() {
    return tags;
  }

  public final long sequenceNumber() {
    return sequenceNumber;
  }

  /**
   * Returned as stored; the constructor enforces no range, so any float, NaN included, may appear
   * here.
   */
  public final float level() {
    return level;
  }

  public final EventTypeEnum type() {
    return EventTypeEnum.BATTERYLEVELCHANGEDEVENT;
  }

  public final boolean undead() {
    return false;
  }

  public final boolean solicited() {
    return false;
  }

  /**
   * level is boxed to a Float here, so its hash follows Float.hashCode, which agrees with the
   * Float.compare check in equals.
   */
  public final int hashCode() {
    if (hashCode == 0) {
      final ArrayList tmp = new ArrayList();
      tmp.add(this.source());
      tmp.add(this.timeContext());
      tmp.add(this.tags());
      tmp.add(this.sequenceNumber());
      tmp.add(this.level());
      hashCode = Arrays.hashCode(tmp.toArray(new Object[tmp.size()]));
    }

    return hashCode;
  }

  public final boolean equals(final Object other) {
    // Any BatteryLevelChangedEvent implementation may compare equal; fields are read through its
    // accessors.
    if (other == null || !(other instanceof BatteryLevelChangedEvent)) return false;

    final BatteryLevelChangedEvent o = (BatteryLevelChangedEvent)other;

    {
      // Null-aware comparison: both null match, one null fails, else the field's equals decides.
      final BatterySource a = o.source();
      final BatterySource b = this.source();
      if (b != null && a == null) return false;
      if (b == null && a != null) return false;
      if (b != null && a != null && !b.equals(a)) return false;
    }

    {
      final TimeContext a = o.timeContext();
      final TimeContext b = this.timeContext();
      if (b != null && a == null) return false;
      if (b == null && a != null) return false;
      if (b != null && a != null && !b.equals(a)) return false;
    }

    {
      final EventTagType a = o.tags();
      final EventTagType b = this.tags();
      if (b != null && a == null) return false;
      if (b == null && a != null) return false;
      if (b != null && a != null && !b.equals(a)) return false;
    }

    // sequenceNumber and level both feed hashCode, so both are compared; level matches as Float.equals does.
    if (this.sequenceNumber() != o.sequenceNumber()) return false;
    // For example, levels 0.0f and -0.0f make two events unequal, while two NaN levels match.
    if (Float.compare(this.level(), o.level()) != 0) return false;
    return true;
  }

  /**
   * Deprecated aliases delegating to the accessors.
   */
  @Deprecated
  public final BatterySource getSource() { return source(); }
  @Deprecated
  public final TimeContext getTimeContext() { return timeContext(); }
  @Deprecated
  public final EventTagType getTags() { return tags(); }
  @Deprecated
  public final long getSequenceNumber() { return sequenceNumber(); }
  @Deprecated
  public final float getLevel() { return level(); }
  @Deprecated
  public final EventTypeEnum getType() { return type(); }
  @Deprecated
  public final boolean isUndead() { return undead(); }
  @Deprecated
  public final boolean isSolicited() { return solicited(); }
}
