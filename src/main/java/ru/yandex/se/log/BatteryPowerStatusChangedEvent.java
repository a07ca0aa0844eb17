/*
 * Defines an immutable battery power-status event: an interface, a final implementation that
 * stores the status with source, time context, tags and sequence number, and a Builder that
 * creates it. Values set on the Builder, most of them held in inherited builder fields, pass into
 * the implementation's constructor in build. The implementation hashes and compares by those five
 * values read through accessors, and it answers type, undead and solicited with fixed values.
 * safeBuild wraps build so that a failed construction yields an error event instead of an
 * exception.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public interface BatteryPowerStatusChangedEvent extends BatteryEvent {
  @Deprecated
  BatteryPowerStatusType getStatus();

  BatteryPowerStatusType status();

  final class BatteryPowerStatusChangedEventImpl
      implements BatteryPowerStatusChangedEvent {
    private final BatterySource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final BatteryPowerStatusType status;

    /**
     * Caches the hash, with 0 meaning not yet computed, so a hash that really is 0 is recalculated
     * on every call.
     */
    private int hashCode = 0;

    public BatteryPowerStatusChangedEventImpl(BatterySource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, BatteryPowerStatusType status) {
      this.source = source;
      this.timeContext = timeContext;
      this.tags = tags;
      this.sequenceNumber = sequenceNumber;
      this.status = status;
    }

    public final BatterySource source() {
      return source;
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

    public final BatteryPowerStatusType status() {
      return status;
    }

    public final EventTypeEnum type() {
      return EventTypeEnum.BATTERYPOWERSTATUSCHANGEDEVENT;
    }

    public final boolean undead() {
      return false;
    }

    public final boolean solicited() {
      return false;
    }

    /**
     * Arrays.hashCode starts at 1 and folds each element as 31*h plus its hash, with null counting
     * as 0 and the long boxed first. For example, all references null and sequence number 0 give
     * 31^5 = 28629151.
     */
    public final int hashCode() {
      if (hashCode == 0) {
        List<Object> objects = new ArrayList<Object>();
        objects.add(source());
        objects.add(timeContext());
        objects.add(tags());
        objects.add(sequenceNumber());
        objects.add(status());
        hashCode = Arrays.hashCode(objects.toArray(new Object[objects.size()]));
      }

      return hashCode;
    }

    /**
     * Accepts any implementation of the interface and reads the other side only through its
     * accessors. Each reference pair matches when both are null, or when both are non-null and
     * equals agrees. The sequence numbers must be identical.
     */
    public final boolean equals(Object o) {
      if (o == null || !(o instanceof BatteryPowerStatusChangedEvent)) return false;

      BatteryPowerStatusChangedEvent other = (BatteryPowerStatusChangedEvent) o;

      boolean res = true;
      BatterySource source = source();
      BatterySource otherfield = other.source();
      // For example, a null source against a non-null one fails the middle test, while two nulls
      // pass all three tests.
      res &= (source == null || otherfield != null) && (source != null || otherfield == null)
          && (source == null || otherfield == null || source.equals(otherfield));
      TimeContext timeContext = timeContext();
      TimeContext othertimeContext = other.timeContext();
      res &= (timeContext == null || othertimeContext != null) && (timeContext != null || othertimeContext == null)
          && (timeContext == null || othertimeContext == null || timeContext.equals(othertimeContext));
      EventTagType tags = tags();
      EventTagType othertags = other.tags();
      res &= (tags == null || othertags != null) && (tags != null || othertags == null)
          && (tags == null || othertags == null || tags.equals(othertags));
      res &= sequenceNumber() == other.sequenceNumber();
      BatteryPowerStatusType status = status();
      BatteryPowerStatusType otherstatus = other.status();
      res &= (status == null || otherstatus != null) && (status != null || otherstatus == null)
          && (status == null || otherstatus == null || status.equals(otherstatus));
      return res;
    }

    /**
     * This and the following deprecated get-style methods only forward to the plain accessors.
     */
    @Deprecated
    public final BatterySource getSource() {
      return source();
    }

    @Deprecated
    public final TimeContext getTimeContext() {
      return timeContext();
    }

    @Deprecated
    public final EventTagType getTags() {
      return tags();
    }

    @Deprecated
    public final long getSequenceNumber() {
      return sequenceNumber();
    }

    @Deprecated
    public final BatteryPowerStatusType getStatus() {
      return status();
    }

    @Deprecated
    public final EventTypeEnum getType() {
      return type();
    }

    @Deprecated
    public final boolean isUndead() {
      return undead();
    }

    @Deprecated
    public final boolean isSolicited() {
      return solicited();
    }

  }

  /**
   * Only the status is held here; the other four values live in inherited builder fields that
   * build reads.
   */
  public static class Builder extends BatteryEvent$Builder {
    protected BatteryPowerStatusType status;

    public BatteryPowerStatusChangedEvent.Builder status(BatteryPowerStatusType status) {
      this.status = status;
      return this;
    }

    public BatteryPowerStatusChangedEvent.Builder source(BatterySource source) {
      super.source(source);
      return this;
    }

    public BatteryPowerStatusChangedEvent.Builder timeContext(TimeContext timeContext) {
      super.timeContext(timeContext);
      return this;
    }

    public BatteryPowerStatusChangedEvent.Builder tags(EventTagType tags) {
      super.tags(tags);
      return this;
    }

    public BatteryPowerStatusChangedEvent.Builder sequenceNumber(long sequenceNumber) {
      super.sequenceNumber(sequenceNumber);
      return this;
    }

    public BatteryPowerStatusChangedEvent build() {
      // Fields that were never set pass through as null or 0. If the stored source is not a
      // BatterySource, the cast throws ClassCastException, which safeBuild catches.
      BatteryPowerStatusChangedEvent res = new BatteryPowerStatusChangedEventImpl((BatterySource) source, timeContext, tags, sequenceNumber, status);
      return res;
    }

    /**
     * On any Exception, returns an error event whose context holds the exception message followed
     * by its stack trace.
     */
    public BaseEvent safeBuild() {
      BaseEvent event = null;
      try {
        event = build();
      } catch (Exception e) {
        CreationClientEventErrorEvent$Builder errBuilder = new CreationClientEventErrorEvent$Builder();
        StringWriter str = new StringWriter();
        PrintWriter out = new PrintWriter(str);
        out.println(e.getMessage());
        e.printStackTrace(out);
        out.flush();
        UserId sender;
        // Reuses the sender of a stored ClientSource. Otherwise the sender is a UserId built from
        // six nulls, wrapped in a new ClientSource.
        if (source != null && source instanceof ClientSource) {
          sender = ((ClientSource) this.source).getSender();
          errBuilder.source((ClientSource) source);
        } else {
          sender = new UserId(null, null, null, null, null, null);
          errBuilder.source(new ClientSource(sender));
        }
        errBuilder.errorContext(new ErrorContext(new ZippedString(str.toString()), sender));
        // The error event is stamped with the current time, not with the failed event's time
        // context.
        errBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
        event = errBuilder.build();
      }

      return event;
    }

  }
}
