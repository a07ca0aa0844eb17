/*
 * Immutable record of a system event that holds source, time context, tags and sequence number.
 * The event type is fixed to SYSTEMEVENT, and undead and solicited are both false. equals and
 * hashCode agree on the same four fields, and the hash is cached lazily after first use.
 * Deprecated get-prefixed accessors just forward to the plain ones.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SystemEvent$SystemEventImpl implements SystemEvent {

  private final SysSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  /**
   * Cache for hashCode; zero stands for not computed, so a true hash of zero is simply
   * recalculated each time.
   */
  private int hashCode = 0;

  public SystemEvent$SystemEventImpl(SysSource source,
                                  TimeContext timeContext,
                                  EventTagType tags,
                                  long sequenceNumber) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
  }

  public final SysSource source() {
    return this.source;
  }

  public final TimeContext timeContext() {
    return this.timeContext;
  }

  public final EventTagType tags() {
    return this.tags;
  }

  public final long sequenceNumber() {
    return this.sequenceNumber;
  }

  public final EventTypeEnum type() {
    return EventTypeEnum.SYSTEMEVENT;
  }

  public final boolean undead() {
    return false;
  }

  public final boolean solicited() {
    return false;
  }

  /**
   * Arrays.hashCode over source, timeContext, tags and the boxed sequence number, in that order;
   * null fields contribute zero.
   */
  public final int hashCode() {
    if (hashCode == 0) {
      List<Object> vals = new ArrayList<Object>();
      vals.add(source());
      vals.add(timeContext());
      vals.add(tags());
      vals.add(sequenceNumber());
      hashCode = Arrays.hashCode(vals.toArray(new Object[4]));
    }
    return hashCode;
  }

  /**
   * Any SystemEvent implementation can be equal to this one. All four hashed fields are
   * compared.
   */
  public final boolean equals(Object what) {
    // A null argument, or one that is not a SystemEvent, returns false before any accessor is
    // called.
    if (what == null || !(what instanceof SystemEvent)) return false;
    SystemEvent that = (SystemEvent) what;
    boolean res = true;
    SysSource this_source = that.source();
    SysSource source = source();
    // The same null-safe pattern is repeated per field: both null match, exactly one null fails,
    // and otherwise the field's equals decides.
    if ( (source != null && this_source == null) ||
           (source == null && this_source != null) ||
           (source != null && this_source != null && !source.equals(this_source))
       ) return false;
    TimeContext this_timeContext = that.timeContext();
    TimeContext timeContext = timeContext();
    if ( (timeContext != null && this_timeContext == null) ||
           (timeContext == null && this_timeContext != null) ||
           (timeContext != null && this_timeContext != null && !timeContext.equals(this_timeContext))
       ) return false;
    EventTagType this_tags = that.tags();
    EventTagType tags = tags();
    if ( (tags != null && this_tags == null) ||
           (tags == null && this_tags != null) ||
           (tags != null && this_tags != null && !tags.equals(this_tags))
       ) return false;
    // Events identical except for sequenceNumber still compare unequal here.
    if (sequenceNumber() != that.sequenceNumber()) return false;
    return res;
  }

  /**
   * Deprecated forwarders kept alongside the plain accessors; they return exactly the same values.
   */
  @Deprecated public final SysSource getSource() {
    return this.source();
  }

  @Deprecated public final TimeContext getTimeContext() {
    return this.timeContext();
  }

  @Deprecated public final EventTagType getTags() {
    return this.tags();
  }

  @Deprecated public final long getSequenceNumber() {
    return this.sequenceNumber();
  }

  @Deprecated public final EventTypeEnum getType() {
    return this.type();
  }

  @Deprecated public final boolean isUndead() {
    return this.undead();
  }

  @Deprecated public final boolean isSolicited() {
    return this.solicited();
  }

}
