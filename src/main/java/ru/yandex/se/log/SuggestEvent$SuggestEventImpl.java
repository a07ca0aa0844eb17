/*
 * Keeps one suggestion event as immutable state: source, time context, tags, sequence number, the
 * suggestion type, action and lexical source, and the query text. Each value has a plain accessor
 * and a deprecated get-prefixed alias that delegates to it. The event reports SUGGESTEVENT and
 * false for both undead and solicited. equals and hashCode both cover all eight fields, and the
 * hash is computed on first use and then cached.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/*
 * SuggestEventImpl
 */
public final class SuggestEvent$SuggestEventImpl implements SuggestEvent {

  /**
   * Zero marks the hash as not yet computed, so an event whose hash really is 0 repeats the
   * computation on each call.
   */
  private int hashCode = 0;

  /**
   * Takes each argument as is, without null checks or copying, so query may be null.
   */
  public SuggestEvent$SuggestEventImpl(
    UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, SuggestType suggestType, SuggestActionType suggestActionType, SuggestSourceType suggestSourceType, String query) 
  {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.suggestType = suggestType;
    this.suggestActionType = suggestActionType;
    this.suggestSourceType = suggestSourceType;
    this.query = query;
  }

  private final UiSource source;
  public final UiSource source() {
    return this.source;
  }
  @Deprecated public final UiSource getSource() { return this.source(); }

  private final TimeContext timeContext;
  public final TimeContext timeContext() {
    return this.timeContext;
  }
  @Deprecated public final TimeContext getTimeContext() { return this.timeContext(); }

  private final EventTagType tags;
  public final EventTagType tags() {
    return this.tags;
  }
  @Deprecated public final EventTagType getTags() { return this.tags(); }

  private final long sequenceNumber;
  public final long sequenceNumber() {
    return this.sequenceNumber;
  }
  @Deprecated public final long getSequenceNumber() { return this.sequenceNumber(); }

  private final SuggestType suggestType;
  public final SuggestType suggestType() {
    return this.suggestType;
  }
  @Deprecated public final SuggestType getSuggestType() { return this.suggestType(); }

  private final SuggestActionType suggestActionType;
  public final SuggestActionType suggestActionType() {
    return this.suggestActionType;
  }
  @Deprecated public final SuggestActionType getSuggestActionType() { return this.suggestActionType(); }

  private final SuggestSourceType suggestSourceType;
  public final SuggestSourceType suggestSourceType() {
    return this.suggestSourceType;
  }
  @Deprecated public final SuggestSourceType getSuggestSourceType() { return this.suggestSourceType(); }

  private final String query;
  public final String query() {
    return this.query;
  }
  /**
   * Like every deprecated alias here, this only calls the plain accessor.
   */
  @Deprecated public final String getQuery() { return this.query(); }

  @Override
  public final EventTypeEnum type() {
    return EventTypeEnum.SUGGESTEVENT;
  }
  @Deprecated public final EventTypeEnum getType() { return this.type(); }

  @Override
  public final boolean undead() {
    // False for every instance, whatever the stored fields hold.
    return false;
  }
  @Deprecated public final boolean isUndead() { return this.undead(); }

  @Override
  public final boolean solicited() {
    return false;
  }
  @Deprecated public final boolean isSolicited() { return this.solicited(); }

  @Override
  public final int hashCode() {
    if (hashCode == 0) {
      // Eight values in a fixed order go through Arrays.hashCode. Enums contribute their identity
      // hash, so the same event can hash differently between JVM runs. A String query hashes by
      // its content, and a null query counts as 0.
      ArrayList<Object> hashCodesArray = new ArrayList<Object>(8);
      hashCodesArray.add(source());
      hashCodesArray.add(timeContext());
      hashCodesArray.add(tags());
      // The sequence number is boxed to Long, whose hash is its high and low 32 bits XORed
      // together. For example, 7 hashes to 7, and -1 hashes to 0.
      hashCodesArray.add(sequenceNumber());
      hashCodesArray.add(suggestType());
      hashCodesArray.add(suggestActionType());
      hashCodesArray.add(suggestSourceType());
      hashCodesArray.add(query());
      hashCode = Arrays.hashCode(hashCodesArray.toArray());
    }
    return hashCode;
  }
  
  @Override
  public final boolean equals(Object object) {
    // Any SuggestEvent implementation can compare equal to this one, since the other side is read
    // only through its interface accessors.
    if (object == null || !(object instanceof SuggestEvent)) return false;
    SuggestEvent other = (SuggestEvent) object;
    {
      // This null-safe comparison is used for each reference field: two nulls match, a single null
      // does not, and otherwise this event's value decides through its equals.
      UiSource left = other.source();
      UiSource right = source();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    {
      TimeContext left = other.timeContext();
      TimeContext right = timeContext();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    {
      EventTagType left = other.tags();
      EventTagType right = tags();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    {
      SuggestType left = other.suggestType();
      SuggestType right = suggestType();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    {
      SuggestActionType left = other.suggestActionType();
      SuggestActionType right = suggestActionType();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    {
      SuggestSourceType left = other.suggestSourceType();
      SuggestSourceType right = suggestSourceType();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    // query and sequenceNumber are compared as well, so equal events
    // also have equal hashes.
    if (sequenceNumber() != other.sequenceNumber()) return false;
    {
      // String equals is case-sensitive, so queries that differ only in letter case make the
      // events unequal.
      String left = other.query();
      String right = query();
      if (right != null && left == null) return false;
      if (right == null && left != null) return false;
      if (right != null && left!= null && !right.equals(left)) return false;
    }
    return true;
  }
  

} // end of class SuggestEvent$SuggestEventImpl
