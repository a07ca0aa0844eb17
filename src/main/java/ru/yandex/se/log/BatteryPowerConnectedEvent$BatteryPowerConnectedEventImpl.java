/*
 * Immutable value object for a power-connected battery event, holding source, time context, tags,
 * sequence number and the connection type, with type() fixed to BATTERYPOWERCONNECTEDEVENT. The
 * builder supplies every field through the constructor; equals compares them one by one and
 * hashCode combines the same five, caching the result after the first call.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

final public class BatteryPowerConnectedEvent$BatteryPowerConnectedEventImpl implements BatteryPowerConnectedEvent {

  /**
   * Zero means no hash cached yet, so an actual hash of zero is recomputed on every call.
   */
  private int hashCode = 0;
  private final BatterySource source3;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  /**
   * May be null when the builder never set it; equals and hashCode both accept null here.
   */
  private final BatteryPowerConnectionType batteryConnectionType;

  public BatteryPowerConnectedEvent$BatteryPowerConnectedEventImpl(final BatterySource source3, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final BatteryPowerConnectionType batteryConnectionType) {
    this.source3 = source3;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.batteryConnectionType = batteryConnectionType;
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

  public final BatteryPowerConnectionType batteryConnectionType() {
    return batteryConnectionType;
  }

  /**
   * Fixed per class; it is the only value here not taken from the constructor.
   */
  public final EventTypeEnum type() {
    return EventTypeEnum.BATTERYPOWERCONNECTEDEVENT;
  }

  public final boolean undead() {
    return false;
  }

  public final boolean solicited() {
    return false;
  }

  /**
   * An enum's hashCode is identity-based, so this value can differ between JVM runs and should not
   * be stored or sent outside the process.
   */
  public final int hashCode() {
    if (hashCode == 0) {
      final ArrayList tmp = new ArrayList();
      tmp.add(this.source());
      tmp.add(this.timeContext());
      tmp.add(this.tags());
      tmp.add(this.sequenceNumber());
      tmp.add(this.batteryConnectionType());
      hashCode = Arrays.hashCode(tmp.toArray(new Object[tmp.size()]));
    }

    return hashCode;
  }

  public final boolean equals(final Object other) {
    // Any BatteryPowerConnectedEvent implementation qualifies, with fields read via its accessors;
    // the first mismatch returns false at once.
    if (other == null || !(other instanceof BatteryPowerConnectedEvent)) return false;

    final BatteryPowerConnectedEvent o = (BatteryPowerConnectedEvent)other;

    {
      // Both null are equal, exactly one null is unequal, otherwise the field's equals decides.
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

    {
      // Like sequenceNumber, the connection type takes part in equality as well as hashing.
      final BatteryPowerConnectionType a = o.batteryConnectionType();
      final BatteryPowerConnectionType b = this.batteryConnectionType();
      if (b != null && a == null) return false;
      if (b == null && a != null) return false;
      // Enum constants are singletons, so this equals amounts to an identity check; for example
      // USB against AC fails.
      if (b != null && a != null && !b.equals(a)) return false;
    }

    // sequenceNumber affects hashCode and equals alike.
    if (this.sequenceNumber() != o.sequenceNumber()) return false;
    return true;
  }

  /**
   * Deprecated get-prefixed aliases that delegate to the accessors.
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
  public final BatteryPowerConnectionType getBatteryConnectionType() { return batteryConnectionType(); }
  @Deprecated
  public final EventTypeEnum getType() { return type(); }
  @Deprecated
  public final boolean isUndead() { return undead(); }
  @Deprecated
  public final boolean isSolicited() { return solicited(); }
}
