/*
 * Immutable value object for a plain battery event: the builder passes source, time context, tags
 * and sequence number to the constructor, the accessors return them unchanged, and type() fixes
 * the kind as BATTERYEVENT. equals and hashCode cover those same four fields, and hashCode is
 * computed once and cached in a mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

final public class BatteryEvent$BatteryEventImpl implements BatteryEvent {

  /**
   * Zero marks the cache as empty, so a real hash of zero is recomputed on each call and gives the
   * same value.
   */
  private int hashCode = 0;
  private final BatterySource source3;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;

  public BatteryEvent$BatteryEventImpl(final BatterySource source3, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber) {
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

  public final long sequenceNumber() {
    return sequenceNumber;
  }

  public final EventTypeEnum type() {
    return EventTypeEnum.BATTERYEVENT;
  }

  public final boolean undead() {
    return false;
  }

  public final boolean solicited() {
    return false;
  }

  /**
   * The sequence number is boxed to a Long, and Arrays.hashCode gives null elements 0, so null
   * fields never throw here.
   */
  public final int hashCode() {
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
    // Accepts any BatteryEvent implementation, reading its fields through the interface accessors
    // rather than private fields.
    if (other == null || !(other instanceof BatteryEvent)) return false;

    final BatteryEvent o = (BatteryEvent)other;

    {
      // Two nulls count as equal, a null and a non-null differ, and otherwise the field's own
      // equals decides.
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

    // sequenceNumber is compared as well, matching the fields that hashCode includes.
    if (this.sequenceNumber() != o.sequenceNumber()) return false;
    return true;
  }

  /**
   * Deprecated get-prefixed aliases that only delegate to the accessors above.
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
