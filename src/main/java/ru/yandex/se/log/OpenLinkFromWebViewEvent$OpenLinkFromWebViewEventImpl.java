/*
 * Holds one link opened inside a WebView, with final fields for source, time context, tags,
 * sequence number and URI. Accessors return the constructor arguments unchanged, type() is always
 * OPENLINKFROMWEBVIEWEVENT, and undead() and solicited() are always false. equals() and the cached
 * hashCode() cover all five fields. The deprecated getters forward to the modern accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class OpenLinkFromWebViewEvent$OpenLinkFromWebViewEventImpl implements OpenLinkFromWebViewEvent {
  /**
   * Zero marks an uncomputed hash, so fields whose hash is genuinely 0 are rehashed on each call.
   */
  private int hashCode = 0;
  private final UiSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final String uri;
  
  /**
   * Takes the values as given, and a null URI is handled by both equals() and hashCode().
   */
  public OpenLinkFromWebViewEvent$OpenLinkFromWebViewEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final String uri) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.uri = uri;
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
  final public String uri() {
    return uri;
  }
  
  /**
   * Fixed tag that identifies this event kind regardless of the field values.
   */
  @Override
  final public EventTypeEnum type() {
    return EventTypeEnum.OPENLINKFROMWEBVIEWEVENT;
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
   * Combines the five fields with Arrays.hashCode in declaration order, boxing the sequence number
   * and treating null as 0. With all references null and sequence number 0, this gives 31^5 =
   * 28629151.
   */
  @Override
  final public int hashCode() {
    if (hashCode == 0) {
      final java.util.List<Object> argsList = new ArrayList<Object>();
      argsList.add(source());
      argsList.add(timeContext());
      argsList.add(tags());
      argsList.add(sequenceNumber());
      argsList.add(uri());
      
      hashCode = Arrays.hashCode(argsList.toArray(new Object[5]));
    }
    
    return hashCode;
  }
  
  @Override
  final public boolean equals(final java.lang.Object other) {
    boolean ret = false;
    
    // Other OpenLinkFromWebViewEvent implementations qualify too and are compared through their
    // accessors.
    if (other != null && other instanceof OpenLinkFromWebViewEvent) {
      final OpenLinkFromWebViewEvent obj = (OpenLinkFromWebViewEvent) other;
      
      final UiSource sOther = obj.source();
      final UiSource sThis = source();
      
      final TimeContext tOther = obj.timeContext();
      final TimeContext tThis = timeContext();
      
      final EventTagType yOther = obj.tags();
      final EventTagType yThis = tags();
      
      // Source, time context, tags and URI are compared null-safely, with both null counting as equal.
      // The sequence number is compared by value.
      ret = true && ((sThis == null && sOther == null) || (sThis != null && sOther != null && sThis.equals(sOther))) && ((tThis == null && tOther == null) || (tThis != null && tOther != null && tThis.equals(tOther))) && ((yThis == null && yOther == null) || (yThis != null && yOther != null && yThis.equals(yOther))) && sequenceNumber() == obj.sequenceNumber() && (uri() == null ? obj.uri() == null : uri().equals(obj.uri()));
    }
    
    return ret;
  }
  
  /**
   * Each deprecated getter below delegates to its accessor without the prefix.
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
  final public String getUri() {
    return uri();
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
