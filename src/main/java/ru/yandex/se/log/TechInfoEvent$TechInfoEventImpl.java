/*
 * Immutable tech info event with device source, time context, tags, sequence number, severity,
 * component and message, all final and set only by the constructor. type always reports
 * TECHINFOEVENT, and undead and solicited are fixed at false. hashCode and equals use the same
 * seven fields, which keeps equal events hashing alike. The hash is memoised in a non-final field
 * after first use, and the deprecated getters forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TechInfoEvent$TechInfoEventImpl implements TechInfoEvent {

  private final DeviceSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final TechEventSeverity severity;
  private final String component;
  private final String message;
  /**
   * Lazily filled hash; zero means not computed, so an actual zero hash is recomputed on each
   * call, with the same result.
   */
  private int hashCode = 0;

  public TechInfoEvent$TechInfoEventImpl(DeviceSource source,
                                  TimeContext timeContext,
                                  EventTagType tags,
                                  long sequenceNumber,
                                  TechEventSeverity severity,
                                  String component,
                                  String message) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.severity = severity;
    this.component = component;
    this.message = message;
  }

  public final DeviceSource source() {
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

  public final TechEventSeverity severity() {
    return this.severity;
  }

  public final String component() {
    return this.component;
  }

  public final String message() {
    return this.message;
  }

  public final EventTypeEnum type() {
    return EventTypeEnum.TECHINFOEVENT;
  }

  public final boolean undead() {
    return false;
  }

  public final boolean solicited() {
    return false;
  }

  /**
   * Combines the seven fields in declaration order through Arrays.hashCode; nulls count as zero
   * and sequenceNumber is boxed to Long. Reordering the adds changes the hash value but not its
   * consistency with equals.
   */
  public final int hashCode() {
    if (hashCode == 0) {
      List<Object> vals = new ArrayList<Object>();
      vals.add(source());
      vals.add(timeContext());
      vals.add(tags());
      vals.add(sequenceNumber());
      vals.add(severity());
      vals.add(component());
      vals.add(message());
      // Seven slots match the list size, so the given array is filled and returned.
      hashCode = Arrays.hashCode(vals.toArray(new Object[7]));
    }
    return hashCode;
  }

  /**
   * All seven fields that feed hashCode take part in the comparison.
   */
  public final boolean equals(Object what) {
    // Rejects null and non-TechInfoEvent arguments; otherwise fields are read through the
    // interface, so any implementation can match.
    if (what == null || !(what instanceof TechInfoEvent)) return false;
    TechInfoEvent that = (TechInfoEvent) what;
    boolean res = true;
    DeviceSource this_source = that.source();
    DeviceSource source = source();
    // Each block below applies the same rule: both null is a match, one null is a mismatch,
    // otherwise the field's equals decides, and the first mismatch returns false.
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
    TechEventSeverity this_severity = that.severity();
    TechEventSeverity severity = severity();
    // Severity is an enum, so its equals is an identity comparison.
    if ( (severity != null && this_severity == null) ||
           (severity == null && this_severity != null) ||
           (severity != null && this_severity != null && !severity.equals(this_severity))
       ) return false;
    // Checking sequenceNumber after severity rather than in hash order does not change the
    // outcome, only which mismatch is found first.
    if (sequenceNumber() != that.sequenceNumber()) return false;
    String this_component = that.component();
    String component = component();
    if ( (component != null && this_component == null) ||
           (component == null && this_component != null) ||
           (component != null && this_component != null && !component.equals(this_component))
       ) return false;
    String this_message = that.message();
    String message = message();
    // Message text is compared exactly with String.equals, so any difference in case or whitespace
    // makes events unequal.
    if ( (message != null && this_message == null) ||
           (message == null && this_message != null) ||
           (message != null && this_message != null && !message.equals(this_message))
       ) return false;
    return res;
  }

  /**
   * Deprecated accessors carry no logic of their own.
   */
  @Deprecated public final DeviceSource getSource() {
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

  @Deprecated public final TechEventSeverity getSeverity() {
    return this.severity();
  }

  @Deprecated public final String getComponent() {
    return this.component();
  }

  @Deprecated public final String getMessage() {
    return this.message();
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
