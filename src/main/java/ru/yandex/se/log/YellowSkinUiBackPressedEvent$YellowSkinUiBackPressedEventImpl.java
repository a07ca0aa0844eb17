/*
 * Immutable value object for a UI back-pressed event, holding the five values the builder
 * collected. Accessors return the fields unchanged, and type, undead and solicited return
 * constants. equals compares field by field through the YellowSkinUiBackPressedEvent accessors, so
 * any implementation of that interface can compare equal, and hashCode hashes the same five values
 * in the same order. Deprecated get- and is- methods forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class YellowSkinUiBackPressedEvent$YellowSkinUiBackPressedEventImpl
    implements
      YellowSkinUiBackPressedEvent {

  private final UiSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final ScopeType scope;

  /**
   * Keeps every argument as given, nulls included.
   */
  public YellowSkinUiBackPressedEvent$YellowSkinUiBackPressedEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.scope = scope;
  }

  public final UiSource source() {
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

  public final ScopeType scope() {
    return scope;
  }

  /**
   * The fixed type tag is what sets this event apart from the structurally identical mock-button
   * event.
   */
  public final EventTypeEnum type() {
    return EventTypeEnum.YELLOWSKINUIBACKPRESSEDEVENT;
  }


  public final boolean undead() {
    return false;
  }


  public final boolean solicited() {
    return false;
  }

  /**
   * Cached hash where 0 means not yet computed; an object whose real hash is 0 recomputes it each
   * time.
   */
  private int hashCode = 0;

  @Override
  public final int hashCode() {
    if(hashCode == 0) {
      // Field order fixes the hash, and a null contributes 0.
      ArrayList<Object> fieldValues = new ArrayList<>();
      fieldValues.add(source());
      fieldValues.add(timeContext());
      fieldValues.add(tags());
      fieldValues.add(Long.valueOf(sequenceNumber()));
      fieldValues.add(scope());
      hashCode = Arrays.hashCode(fieldValues.toArray(new Object[fieldValues.size()]));
    }
    return hashCode;
  }

  @Override
  public final boolean equals(Object obj) {
    // Compares against any implementation of the interface, read through its accessors.
    if(obj == null || !(obj instanceof YellowSkinUiBackPressedEvent))
      return false;
    YellowSkinUiBackPressedEvent other = (YellowSkinUiBackPressedEvent)obj;
    UiSource source1 = other.source();
    UiSource source0 = source();
    // Equal when both are null or both are non-null and equal; the same rule is applied to each
    // field below.
    if(source0 != null && source1 == null || source0 == null && source1 != null || source0 != null && source1 != null && !source0.equals(source1)) {
      return false;
    }
    TimeContext timeContext1 = other.timeContext();
    TimeContext timeContext0 = timeContext();
    if(timeContext0 != null && timeContext1 == null || timeContext0 == null && timeContext1 != null || timeContext0 != null && timeContext1 != null && !timeContext0.equals(timeContext1)) {
      return false;
    }
    EventTagType tags1 = other.tags();
    EventTagType tags0 = tags();
    if(tags0 != null && tags1 == null || tags0 == null && tags1 != null || tags0 != null && tags1 != null && !tags0.equals(tags1)) {
      return false;
    }
    if(sequenceNumber() != other.sequenceNumber()) {
      return false;
    }
    ScopeType scope1 = other.scope();
    ScopeType scope0 = scope();
    if(scope0 != null && scope1 == null || scope0 == null && scope1 != null || scope0 != null && scope1 != null && !scope0.equals(scope1)) {
      return false;
    }
    return true;
  }

  /**
   * Deprecated aliases, each returning the matching plain accessor.
   */
  @Deprecated
  @Override
  public final UiSource getSource() {
    return source();
  }


  @Deprecated
  @Override
  public final TimeContext getTimeContext() {
    return timeContext();
  }


  @Deprecated
  @Override
  public final EventTagType getTags() {
    return tags();
  }


  @Deprecated
  @Override
  public final long getSequenceNumber() {
    return sequenceNumber();
  }


  @Deprecated
  @Override
  public final ScopeType getScope() {
    return scope();
  }


  @Deprecated
  @Override
  public final EventTypeEnum getType() {
    return type();
  }


  @Deprecated
  @Override
  public final boolean isUndead() {
    return undead();
  }


  @Deprecated
  @Override
  public final boolean isSolicited() {
    return solicited();
  }

}
