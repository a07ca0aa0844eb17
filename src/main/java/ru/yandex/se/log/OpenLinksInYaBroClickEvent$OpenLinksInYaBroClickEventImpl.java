/*
 * Holds one answer to the open-link confirmation, with final fields for source, time context,
 * tags, sequence number and the accepted flag. Accessors return the constructor arguments, type()
 * is always OPENLINKSINYABROCLICKEVENT, and undead() and solicited() are always false. equals()
 * and the lazily cached hashCode() both cover all five fields. The deprecated getters forward to
 * the modern accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpenLinksInYaBroClickEvent$OpenLinksInYaBroClickEventImpl implements OpenLinksInYaBroClickEvent {
  /**
   * Zero means the hash has not been computed yet, so a real hash of 0 is recomputed each time.
   */
  private int hashCode = 0;
  private final UiSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final boolean accepted;
  
  /**
   * Stores each argument unchanged, with no validation.
   */
  public OpenLinksInYaBroClickEvent$OpenLinksInYaBroClickEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final boolean accepted) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.accepted = accepted;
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
  
  @Override
  final public boolean accepted() {
    return accepted;
  }
  
  @Override
  final public EventTypeEnum type() {
    return EventTypeEnum.OPENLINKSINYABROCLICKEVENT;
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
   * Feeds the five fields to Arrays.hashCode, boxing the sequence number to a Long and the flag to
   * a Boolean, with nulls counting as 0. For example, all references null, sequence number 0 and
   * accepted false give 31^5 + 1237 = 28630388.
   */
  @Override
  final public int hashCode() {
    if (hashCode == 0) {
      final java.util.List<Object> argsList = new ArrayList<Object>();
      argsList.add(source());
      argsList.add(timeContext());
      argsList.add(tags());
      argsList.add(sequenceNumber());
      argsList.add(accepted());
      
      hashCode = Arrays.hashCode(argsList.toArray(new Object[5]));
    }
    
    return hashCode;
  }
  
  @Override
  final public boolean equals(final java.lang.Object other) {
    boolean ret = false;
    
    // Any OpenLinksInYaBroClickEvent implementation is accepted and read through its accessors.
    if (other != null && other instanceof OpenLinksInYaBroClickEvent) {
      final OpenLinksInYaBroClickEvent obj = (OpenLinksInYaBroClickEvent) other;
      
      final UiSource sOther = obj.source();
      final UiSource sThis = source();
      
      final TimeContext tOther = obj.timeContext();
      final TimeContext tThis = timeContext();
      
      final EventTagType yOther = obj.tags();
      final EventTagType yThis = tags();
      
      // Source, time context and tags are compared null-safely. The sequence number and the
      // accepted flag are compared last.
      ret = true && ((sThis == null && sOther == null) || (sThis != null && sOther != null && sThis.equals(sOther))) && ((tThis == null && tOther == null) || (tThis != null && tOther != null && tThis.equals(tOther))) && ((yThis == null && yOther == null) || (yThis != null && yOther != null && yThis.equals(yOther))) && (sequenceNumber() == obj.sequenceNumber()) && (accepted() == obj.accepted());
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
  
  /**
   * Uses the get prefix for this boolean, while the undead and solicited getters use is.
   */
  @Override
  @Deprecated
  final public boolean getAccepted() {
    return accepted();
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
