/*
 * Immutable value object for an omnibox query event: the constructor stores six values, accessors
 * return them, and type(), undead() and solicited() give fixed answers. Equality and hashing cover
 * exactly those six values, so two events built from the same inputs compare equal and hash alike.
 * The deprecated get/is methods only forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class QueryOmniboxEvent$QueryOmniboxEventImpl implements QueryOmniboxEvent {
  private final UiSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final ScopeType scope;
  private final QueryOmniboxEventType eventType;

  public QueryOmniboxEvent$QueryOmniboxEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope, QueryOmniboxEventType eventType) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.scope = scope;
    this.eventType = eventType;
  }

  public final UiSource source() { return this.source; }

  public final TimeContext timeContext() { return this.timeContext; }

  public final EventTagType tags() { return this.tags; }

  public final long sequenceNumber() { return this.sequenceNumber; }

  public final ScopeType scope() { return this.scope; }

  public final QueryOmniboxEventType eventType() { return this.eventType; }

  public final EventTypeEnum type() { return EventTypeEnum.QUERYOMNIBOXEVENT; }

  public final boolean undead() { return false; }

  public final boolean solicited() { return false; }

  /**
   * Caches the hash, with 0 meaning not yet computed, so an event whose hash really is 0
   * recomputes it on each call. Access is not synchronised, so concurrent callers may each compute
   * it.
   */
  private int hashCode = 0;

  public final int hashCode() {
    if (hashCode == 0) {
      ArrayList<Object> fields = new ArrayList<>();
      fields.add(source());
      fields.add(timeContext());
      fields.add(tags());
      // The long is boxed to a Long, so it contributes Long's hash, (int)(v ^ (v >>> 32)); for a
      // sequence number of 5 that is 5.
      fields.add(sequenceNumber());
      fields.add(scope());
      fields.add(eventType());
      // Arrays.hashCode folds the six entries in order as 31*h + element hash, starting from h=1
      // and using 0 for a null element.
      hashCode = Arrays.hashCode(fields.toArray(new Object[6]));
    }
    return hashCode;
  }

  public final boolean equals(Object x) {
    boolean eq = false;
    // Accepts any QueryOmniboxEvent, not only this class, and reads the other side through its
    // accessors; null or another type gives false.
    if ((x != null) && (x instanceof QueryOmniboxEvent)) {
      eq = true;
      QueryOmniboxEvent ref = (QueryOmniboxEvent)x;
      UiSource x_source = ref.source();
      UiSource c_source = this.source();
      // Fails when exactly one side is null: with c_source null and x_source set, the second
      // clause is false. Two nulls leave eq true and skip the equals call below.
      eq = eq && ((c_source == null) || (x_source != null)) && ((c_source != null) || (x_source == null));
      if (c_source != null) {
        eq = eq && ((c_source.equals(x_source)));
      }
      TimeContext x_timeContext = ref.timeContext();
      TimeContext c_timeContext = this.timeContext();
      eq = eq && ((c_timeContext == null) || (x_timeContext != null)) && ((c_timeContext != null) || (x_timeContext == null));
      if (c_timeContext != null) {
        eq = eq && ((c_timeContext.equals(x_timeContext)));
      }
      EventTagType x_tags = ref.tags();
      EventTagType c_tags = this.tags();
      eq = eq && ((c_tags == null) || (x_tags != null)) && ((c_tags != null) || (x_tags == null));
      if (c_tags != null) {
        eq = eq && ((c_tags.equals(x_tags)));
      }
      // Primitive comparison, so there is no null case here.
      eq = eq && (this.sequenceNumber() == ref.sequenceNumber());
      ScopeType x_scope = ref.scope();
      ScopeType c_scope = this.scope();
      eq = eq && ((c_scope == null) || (x_scope != null)) && ((c_scope != null) || (x_scope == null));
      if (c_scope != null) {
        eq = eq && ((c_scope.equals(x_scope)));
      }
      QueryOmniboxEventType x_eventType = ref.eventType();
      QueryOmniboxEventType c_eventType = this.eventType();
      eq = eq && ((c_eventType == null) || (x_eventType != null)) && ((c_eventType != null) || (x_eventType == null));
      if (c_eventType != null) {
        eq = eq && ((c_eventType.equals(x_eventType)));
      }
    }
    return eq;
  }

  /**
   * Deprecated aliases that return the same values as the plain accessors.
   */
  @Deprecated
  public final UiSource getSource() { return source(); }

  @Deprecated
  public final TimeContext getTimeContext() { return timeContext(); }

  @Deprecated
  public final EventTagType getTags() { return tags(); }

  @Deprecated
  public final long getSequenceNumber() { return sequenceNumber(); }

  @Deprecated
  public final ScopeType getScope() { return scope(); }

  @Deprecated
  public final QueryOmniboxEventType getEventType() { return eventType(); }

  @Deprecated
  public final EventTypeEnum getType() { return type(); }

  @Deprecated
  public final boolean isUndead() { return undead(); }

  @Deprecated
  public final boolean isSolicited() { return solicited(); }

}
