/*
 * Holds one omnibox control click with final fields: source, time context, tags, sequence number,
 * scope and the control that was used. Every accessor returns its field as given, type() always
 * reports OMNIBOXVIEWCLICKEVENT, and undead() and solicited() are always false. equals() and the
 * lazily cached hashCode() both cover all six fields. Each deprecated get or is method only
 * forwards to its modern counterpart.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class OmniboxViewClickEvent$OmniboxViewClickEventImpl implements OmniboxViewClickEvent {
  /**
   * Cache for hashCode(), where 0 means not yet computed, so fields that really hash to 0 are
   * recomputed on every call.
   */
  private int hashCode = 0;
  private final UiSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final ScopeType scope;
  private final OmniboxViewType view;
  
  /**
   * Stores the arguments as is, with no null checks.
   */
  public OmniboxViewClickEvent$OmniboxViewClickEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final ScopeType scope, final OmniboxViewType view) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.scope = scope;
    this.view = view;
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
  final public ScopeType scope() {
    return scope;
  }
  
  @Override
  final public OmniboxViewType view() {
    return view;
  }
  
  @Override
  final public EventTypeEnum type() {
    return EventTypeEnum.OMNIBOXVIEWCLICKEVENT;
  }
  
  /**
   * Constant false for this event type, as is solicited().
   */
  @Override
  final public boolean undead() {
    return false;
  }
  
  @Override
  final public boolean solicited() {
    return false;
  }
  
  /**
   * Hashes the six fields in declaration order with Arrays.hashCode, boxing the sequence number to
   * a Long and counting null fields as 0. For example, with every reference null and sequence
   * number 0, the result is 31^6 = 887503681.
   */
  @Override
  final public int hashCode() {
    if (hashCode == 0) {
      final java.util.List<Object> argsList = new ArrayList<Object>();
      argsList.add(source());
      argsList.add(timeContext());
      argsList.add(tags());
      argsList.add(sequenceNumber());
      argsList.add(scope());
      argsList.add(view());
      
      // The array is sized to exactly the six elements added, so toArray fills it in place.
      hashCode = Arrays.hashCode(argsList.toArray(new Object[6]));
    }
    
    return hashCode;
  }
  
  @Override
  final public boolean equals(final java.lang.Object other) {
    boolean ret = false;
    
    // Any OmniboxViewClickEvent implementation is accepted and compared through its accessors, not
    // only this class.
    if (other != null && other instanceof OmniboxViewClickEvent) {
      final OmniboxViewClickEvent obj = (OmniboxViewClickEvent) other;
      
      final UiSource sOther = obj.source();
      final UiSource sThis = source();
      
      final TimeContext tOther = obj.timeContext();
      final TimeContext tThis = timeContext();
      
      final EventTagType yOther = obj.tags();
      final EventTagType yThis = tags();
      
      final ScopeType cOther = obj.scope();
      final ScopeType cThis = scope();
      
      final OmniboxViewType vOther = obj.view();
      final OmniboxViewType vThis = view();
      
      // Each reference field matches when both sides are null or both are equal. The sequence number
      // is compared by value.
      ret = true && ((sThis == null && sOther == null) || (sThis != null && sOther != null && sThis.equals(sOther))) && ((tThis == null && tOther == null) || (tThis != null && tOther != null && tThis.equals(tOther))) && ((yThis == null && yOther == null) || (yThis != null && yOther != null && yThis.equals(yOther))) && (sequenceNumber() == obj.sequenceNumber()) && ((cThis == null && cOther == null) || (cThis != null && cOther != null && cThis.equals(cOther))) && ((vThis == null && vOther == null) || (vThis != null && vOther != null && vThis.equals(vOther)));
    }
    
    return ret;
  }
  
  /**
   * The deprecated getters below each forward to the matching accessor, so both spellings always
   * return the same values.
   */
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
  final public ScopeType getScope() {
    return scope();
  }
  
  @Override
  @Deprecated
  final public OmniboxViewType getView() {
    return view();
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
