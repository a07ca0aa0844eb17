/*
 * Immutable value object for a back-pressed event with a back action, holding the six values the
 * builder collected. Accessors return the fields as they are, while type, undead and solicited are
 * fixed constants. equals compares field by field through the interface accessors, so it can match
 * any YellowSkinBackPressedEvent implementation, and hashCode hashes the same six values in the
 * same order. Deprecated get- and is- methods only forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class YellowSkinBackPressedEvent$YellowSkinBackPressedEventImpl
    implements
      YellowSkinBackPressedEvent {

  private final UiSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final ScopeType scope;
  private final YellowSkinBackAction backAction;

  /**
   * Stores every argument as given; nulls are accepted for all object fields.
   */
  public YellowSkinBackPressedEvent$YellowSkinBackPressedEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope, YellowSkinBackAction backAction) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.scope = scope;
    this.backAction = backAction;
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

  public final YellowSkinBackAction backAction() {
    return backAction;
  }

  /**
   * The type tag is fixed for this class and does not depend on any field.
   */
  public final EventTypeEnum type() {
    return EventTypeEnum.YELLOWSKINBACKPRESSEDEVENT;
  }


  public final boolean undead() {
    return false;
  }


  public final boolean solicited() {
    return false;
  }

  /**
   * Lazily cached hash, where 0 means not yet computed; a value whose real hash is 0 is recomputed
   * on every call, with the same result.
   */
  private int hashCode = 0;

  @Override
  public final int hashCode() {
    if(hashCode == 0) {
      // The order source, timeContext, tags, sequenceNumber, scope, backAction decides the hash,
      // and Arrays.hashCode counts a null element as 0.
      ArrayList<Object> fieldValues = new ArrayList<>();
      fieldValues.add(source());
      fieldValues.add(timeContext());
      fieldValues.add(tags());
      // The primitive is boxed so it can join the Object array; Long.hashCode folds the high and
      // low 32 bits together.
      fieldValues.add(Long.valueOf(sequenceNumber()));
      fieldValues.add(scope());
      fieldValues.add(backAction());
      hashCode = Arrays.hashCode(fieldValues.toArray(new Object[fieldValues.size()]));
    }
    return hashCode;
  }

  @Override
  public final boolean equals(Object obj) {
    // Accepts any YellowSkinBackPressedEvent, not only this class, and reads the other side
    // through its accessors.
    if(obj == null || !(obj instanceof YellowSkinBackPressedEvent))
      return false;
    YellowSkinBackPressedEvent other = (YellowSkinBackPressedEvent)obj;
    UiSource source1 = other.source();
    UiSource source0 = source();
    // Two nulls count as equal, one null against one non-null does not, and otherwise equals
    // decides; the same pattern repeats for each object field below.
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
    // The sequence number is a primitive, so it is compared by value with no null handling.
    if(sequenceNumber() != other.sequenceNumber()) {
      return false;
    }
    ScopeType scope1 = other.scope();
    ScopeType scope0 = scope();
    if(scope0 != null && scope1 == null || scope0 == null && scope1 != null || scope0 != null && scope1 != null && !scope0.equals(scope1)) {
      return false;
    }
    YellowSkinBackAction backAction1 = other.backAction();
    YellowSkinBackAction backAction0 = backAction();
    if(backAction0 != null && backAction1 == null || backAction0 == null && backAction1 != null || backAction0 != null && backAction1 != null && !backAction0.equals(backAction1)) {
      return false;
    }
    return true;
  }

  /**
   * Deprecated aliases, each forwarding to its plain accessor so the two forms can never disagree.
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


  @Deprecated
  @Override
  public final YellowSkinBackAction getBackAction() {
    return backAction();
  }

}
