/*
 * Immutable value object for an application performance event: an application source, time
 * context, tags and sequence number, plus a named measurement with a long timestamp. The
 * constructor stores the six values, the accessors return them, and type, undead and solicited
 * return constants. hashCode and equals cover the same six fields, with the hash cached after
 * first use. The deprecated getters delegate to the plain accessors.
 */
package ru.yandex.se.log;

public final class ApplicationPerformanceEvent$ApplicationPerformanceEventImpl
  implements ApplicationPerformanceEvent
{
  /**
   * Hash cache where 0 means not computed; a hash equal to 0 is recomputed on every call.
   */
  private int hashCode = 0;
  private final ApplicationSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final String perfEventName;
  private final long perfEventTimestamp;
  
  /**
   * Stores the arguments unchecked; perfEventName may be null and both longs take any value.
   */
  public ApplicationPerformanceEvent$ApplicationPerformanceEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, String perfEventName, long perfEventTimestamp)
  {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.perfEventName = perfEventName;
    this.perfEventTimestamp = perfEventTimestamp;
  }
  
  @Override
  public final ApplicationSource source() { return this.source; }
  @Override
  public final TimeContext timeContext() { return this.timeContext; }
  @Override
  public final EventTagType tags() { return this.tags; }
  @Override
  public final long sequenceNumber() { return this.sequenceNumber; }
  @Override
  public final String perfEventName() { return this.perfEventName; }
  @Override
  public final long perfEventTimestamp() { return this.perfEventTimestamp; }  
  @Override
  public final EventTypeEnum type() { return EventTypeEnum.APPLICATIONPERFORMANCEEVENT; } 
  @Override
  public final boolean undead() { return false; } 
  @Override
  public final boolean solicited() { return false; }
  
  @Override
  public final int hashCode() {
    // Folds six elements as 31 * result + element hash, starting from 1, with nulls counting 0.
    // Both longs are boxed to Long, whose hash is the XOR of the high and low 32 bits. With all
    // references null, sequenceNumber 0 and perfEventTimestamp 1, the result is 31^6 + 1 =
    // 887503682.
    if (this.hashCode == 0) {
      java.util.List hashes = new java.util.ArrayList();
      hashes.add(source());
      hashes.add(timeContext());
      hashes.add(tags());
      hashes.add(sequenceNumber());
      hashes.add(perfEventName());
      hashes.add(perfEventTimestamp());
      this.hashCode = java.util.Arrays.hashCode(hashes.toArray(new Object[6]));
    }
    return hashCode;
  }
  
  /**
   * All six fields are compared, matching the fields covered by hashCode.
   */
  @Override
  public final boolean equals(Object o) {
    boolean res = false;
    // Any ApplicationPerformanceEvent implementation is accepted and read through its accessors;
    // null yields false.
    if (o != null && o instanceof ApplicationPerformanceEvent) {
      ApplicationPerformanceEvent orig = (ApplicationPerformanceEvent)o;
      { // check 'source' field
        Object otherSource = orig.source(); Object ownSource = this.source();
        // The negated test passes only when both values are null, or both are non-null and equal.
        // Nesting stops at the first differing field, leaving res false.
        if (!((ownSource == null && otherSource != null) || 
              (ownSource != null && otherSource == null) || 
              (ownSource != null && otherSource != null && !ownSource.equals(otherSource)))) {
          { // check 'timeContext' field
            Object otherTimeContext = orig.timeContext(); Object ownTimeContext = this.timeContext();
            if (!((ownTimeContext == null && otherTimeContext != null) || 
                  (ownTimeContext != null && otherTimeContext == null) || 
                  (ownTimeContext != null && otherTimeContext != null && !ownTimeContext.equals(otherTimeContext)))) {
              { // check 'tags' field
                Object otherTags = orig.tags(); Object ownTags = this.tags();
                if (!((ownTags == null && otherTags != null) || 
                      (ownTags != null && otherTags == null) || 
                      (ownTags != null && otherTags != null && !ownTags.equals(otherTags)))) {
                  // Sequence number and perf fields must also match, consistent with hashCode.
                  Object otherPerfEventName = orig.perfEventName(); Object ownPerfEventName = this.perfEventName();
                  // The two longs are compared with == and the name with a null-aware equals, so
                  // two null names match while null versus non-null does not.
                  if (orig.sequenceNumber() == this.sequenceNumber() &&
                      orig.perfEventTimestamp() == this.perfEventTimestamp() &&
                      (ownPerfEventName == null ? otherPerfEventName == null : ownPerfEventName.equals(otherPerfEventName))) {
                    res = true;
                  }
                }
              }
            }
          }
        }
      }
    }
    return res;
  }
  
  @java.lang.Deprecated
  @Override
  public final ApplicationSource getSource() {
    return source();
  }
  @java.lang.Deprecated
  @Override
  public final TimeContext getTimeContext() {
    return timeContext();
  }
  @java.lang.Deprecated
  @Override
  public final EventTagType getTags() {
    return tags();
  }
  @java.lang.Deprecated
  @Override
  public final long getSequenceNumber() {
    return sequenceNumber();
  }
  /**
   * Deprecated aliases return the same values as perfEventName and perfEventTimestamp.
   */
  @java.lang.Deprecated
  @Override
  public final String getPerfEventName() {
    return perfEventName();
  }
  @java.lang.Deprecated
  @Override
  public final long getPerfEventTimestamp() {
    return perfEventTimestamp();
  }
  @java.lang.Deprecated
  @Override
  public final EventTypeEnum getType() {
    return type();
  } 
  @java.lang.Deprecated
  @Override
  public final boolean isUndead() {
    return undead();
  } 
  @java.lang.Deprecated
  @Override
  public final boolean isSolicited() {
    return solicited();
  }
  
}
