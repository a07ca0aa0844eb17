/*
 * Holds one shown open-link request, with final fields for the common fields only: source, time
 * context, tags and sequence number. Accessors return the constructor arguments, type() is always
 * OPENLINKSINYABROSHOWNEVENT, and undead() and solicited() are always false. equals() and the
 * cached hashCode() use all four fields. The deprecated getters forward to the modern accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpenLinksInYaBroShownEvent$OpenLinksInYaBroShownEventImpl implements OpenLinksInYaBroShownEvent {
  /**
   * A value of 0 marks an uncomputed hash, so fields that truly hash to 0 are rehashed on every
   * call.
   */
  private int hashCode = 0;
  private final UiSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  
  /**
   * Stores the arguments unchanged, with no null checks.
   */
  public OpenLinksInYaBroShownEvent$OpenLinksInYaBroShownEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
  }
  
  @Override
  final public UiSource source() {
    return source;
  }
  
  @Override
  final public TimeContext timeContext() {
    return timeContext;
  }
  
  @Override
  final public EventTagType tags() {
    return tags;
  }
  
  @Override
  final public long sequenceNumber() {
    return sequenceNumber;
  }
  
  /**
   * Fixed kind tag, independent of the field values.
   */
  @Override
  final public EventTypeEnum type() {
    return EventTypeEnum.OPENLINKSINYABROSHOWNEVENT;
  }
  
  @Override
  final public boolean undead() {
    return false;
  }
  
  @Override
  final public boolean solicited() {
    return false;
  }
  
  /**
   * Applies Arrays.hashCode to the four fields in order, boxing the sequence number and counting
   * nulls as 0. All references null with sequence number 0 gives 31^4 = 923521.
   */
  @Override
  final public int hashCode() {
    if (hashCode == 0) {
      final java.util.List<Object> argsList = new ArrayList<Object>();
      argsList.add(source());
      argsList.add(timeContext());
      argsList.add(tags());
      argsList.add(sequenceNumber());
      
      hashCode = Arrays.hashCode(argsList.toArray(new Object[4]));
    }
    
    return hashCode;
  }
  
  @Override
  final public boolean equals(final java.lang.Object other) {
    boolean ret = false;
    
    // Matches any OpenLinksInYaBroShownEvent implementation, and since the type adds no fields,
    // two events are equal exactly when the four common fields match.
    if (other != null && other instanceof OpenLinksInYaBroShownEvent) {
      final OpenLinksInYaBroShownEvent obj = (OpenLinksInYaBroShownEvent) other;
      
      final UiSource sOther = obj.source();
      final UiSource sThis = source();
      
      final TimeContext tOther = obj.timeContext();
      final TimeContext tThis = timeContext();
      
      final EventTagType yOther = obj.tags();
      final EventTagType yThis = tags();
      
      // Source, time context and tags are compared null-safely. The sequence number is compared
      // last.
      ret = true && ((sThis == null && sOther == null) || (sThis != null && sOther != null && sThis.equals(sOther))) && ((tThis == null && tOther == null) || (tThis != null && tOther != null && tThis.equals(tOther))) && ((yThis == null && yOther == null) || (yThis != null && yOther != null && yThis.equals(yOther))) && (sequenceNumber() == obj.sequenceNumber());
    }
    
    return ret;
  }
  
  @Override
  @Deprecated
  final public UiSource getSource() {
    return source();
  }
  
  @Override
  @Deprecated
  final public TimeContext getTimeContext() {
    return timeContext();
  }
  
  @Override
  @Deprecated
  final public EventTagType getTags() {
    return tags();
  }
  
  @Override
  @Deprecated
  final public long getSequenceNumber() {
    return sequenceNumber();
  }
  
  @Override
  @Deprecated
  final public EventTypeEnum getType() {
    return type();
  }
  
  @Override
  @Deprecated
  final public boolean isUndead() {
    return undead();
  }
  
  @Override
  @Deprecated
  final public boolean isSolicited() {
    return solicited();
  }
}
