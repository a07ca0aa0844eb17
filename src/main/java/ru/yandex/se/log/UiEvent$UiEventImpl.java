/*
 * Holds one UI event in final fields set by the constructor, with type() fixed to UIEVENT and
 * undead and solicited fixed to false. hashCode and equals use the same four fields, so equal
 * events get equal hashes, and the hash is computed once and cached. The deprecated get-prefixed
 * methods delegate to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class UiEvent$UiEventImpl implements UiEvent {
  private final UiSource source;
  @Override
  public final UiSource source() {
    return source;
  }

  private final TimeContext timeContext;
  @Override
  public final TimeContext timeContext() {
    return timeContext;
  }

  private final EventTagType tags;
  @Override
  public final EventTagType tags() {
    return tags;
  }


  private final long sequenceNumber;
  @Override
  public final long sequenceNumber() {
    return sequenceNumber;
  }

  @Override
  public final EventTypeEnum type() {
    return EventTypeEnum.UIEVENT;
  }
  @Override
  public final boolean undead() {
    return false;
  }
  @Override
  public final boolean solicited() {
    return false;
  }
  public UiEvent$UiEventImpl(
      UiSource source,
      TimeContext timeContext,
      EventTagType tags,
      long sequenceNumber) {
    // No argument is checked; null references are stored as given.
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
  }
  /**
   * Lazily filled hash; 0 marks it as not computed, so a true hash of 0 is recomputed on each call
   * to the same value.
   */
  private int hashCode = 0;
  
  @Override
  public final int hashCode() {
    if (hashCode == 0) {
      List<Object> list = new ArrayList<Object>();
      list.add(source());
      list.add(timeContext());
      list.add(tags());
      // The long is boxed, so it contributes Long.hashCode, (int)(v ^ (v >>> 32)); for example a
      // sequence number of 5 contributes 5.
      list.add(sequenceNumber());
      hashCode = Arrays.hashCode(list.toArray());
    }
    return hashCode;
  }

  // Equal when both are null, or both are set and equal.
  private static boolean fieldEquals(Object mine, Object theirs) {
    return mine == null ? theirs == null : theirs != null && mine.equals(theirs);
  }

  /**
   * All four fields are compared, matching the fields covered by the hash.
   */
  @Override
  public final boolean equals(final Object other) {
    // Accepts any UiEvent implementation, reading its fields through the interface.
    if ((other == null) || !(other instanceof UiEvent)) {
      return false;
    }

    final UiEvent o = (UiEvent)other;
    if (!(fieldEquals(source(), o.source()))) {
      return false;
    }
    if (!(fieldEquals(timeContext(), o.timeContext()))) {
      return false;
    }
    if (!(fieldEquals(tags(), o.tags()))) {
      return false;
    }
    if (sequenceNumber() != o.sequenceNumber()) {
      return false;
    }

    return true;
  }

  @Override @Deprecated public final UiSource getSource() { return source();}
  @Override @Deprecated public final TimeContext getTimeContext() { return timeContext();}
  @Override @Deprecated public final EventTagType getTags() { return tags();}
  @Override @Deprecated public final long getSequenceNumber() { return sequenceNumber();}
  @Override @Deprecated public final EventTypeEnum getType() { return type();}
  @Override @Deprecated public final boolean isUndead() { return undead();}
  @Override @Deprecated public final boolean isSolicited() { return solicited();}
}
