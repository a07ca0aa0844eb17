/*
 * Immutable value object for a power-disconnected battery event, carrying only the common battery
 * fields and reporting type BATTERYPOWERDISCONNECTEDEVENT. The builder fills all four fields
 * through the constructor, equals compares them in order and hashCode combines the same four,
 * cached after first use.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

final public class BatteryPowerDisconnectedEvent$BatteryPowerDisconnectedEventImpl implements BatteryPowerDisconnectedEvent {

  /**
   * Zero doubles as the not-computed marker, so a genuine zero hash is simply recomputed each
   * time.
   */
  private int hashCode = 0;
  private final BatterySource source3;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;

  public BatteryPowerDisconnectedEvent$BatteryPowerDisconnectedEventImpl(final BatterySource source3, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber) {
    this.source3 = source3;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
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

  /**
   * Compared with != in equals, so for example 7 and 8 make two events unequal even when all other
   * fields match.
   */
  public final long sequenceNumber() {
    return sequenceNumber;
  }

  /**
   * The type constant is the only value here not taken from the constructor.
   */
  public final EventTypeEnum type() {
    return EventTypeEnum.BATTERYPOWERDISCONNECTEDEVENT;
  }

  public final boolean undead() {
    return false;
  }

  public final boolean solicited() {
    return false;
  }

  public final int hashCode() {
    // Arrays.hashCode treats null entries as 0 and the sequence number is boxed as a Long, so null
    // fields are tolerated.
    if (hashCode == 0) {
      final ArrayList tmp = new ArrayList();
      tmp.add(this.source());
      tmp.add(this.timeContext());
      tmp.add(this.tags());
      tmp.add(this.sequenceNumber());
      hashCode = Arrays.hashCode(tmp.toArray(new Object[tmp.size()]));
    }

    return hashCode;
  }

  public final boolean equals(final Object other) {
    // Accepts any implementation of BatteryPowerDisconnectedEvent, comparing through accessors
    // instead of private fields.
    if (other == null || !(other instanceof BatteryPowerDisconnectedEvent)) return false;

    final BatteryPowerDisconnectedEvent o = (BatteryPowerDisconnectedEvent)other;

    {
      // A pair of nulls matches, a single null fails, and otherwise equals on the field decides.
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

    // sequenceNumber is both hashed and compared.
    if (this.sequenceNumber() != o.sequenceNumber()) return false;

    return true;
  }

  /**
   * Deprecated aliases that just delegate to the accessors.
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
  public final EventTypeEnum getType() { return type(); }
  @Deprecated
  public final boolean isUndead() { return undead(); }
  @Deprecated
  public final boolean isSolicited() { return solicited(); }
}
