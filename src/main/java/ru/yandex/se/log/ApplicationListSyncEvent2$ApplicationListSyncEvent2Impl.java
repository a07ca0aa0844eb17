/*
 * Immutable value object for the second form of the application-list sync event: the five values
 * of the first form plus installTime and lastUpdateTime. The constructor stores all seven, the
 * accessors return them, and type, undead and solicited return constants. hashCode and equals
 * cover the same seven fields, with the hash computed once and cached in a mutable field. The
 * deprecated getters only delegate to the plain accessors.
 */
package ru.yandex.se.log;

public final class ApplicationListSyncEvent2$ApplicationListSyncEvent2Impl
  implements ApplicationListSyncEvent2
{
  /**
   * Hash cache with 0 as the not-computed mark; a real hash of 0 is simply recomputed on each
   * call.
   */
  private int hashCode = 0;
  private final SysSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final Application application;
  private final Timestamp installTime;
  private final Timestamp lastUpdateTime;
  
  /**
   * Arguments are stored unchecked; null is allowed for every reference field.
   */
  public ApplicationListSyncEvent2$ApplicationListSyncEvent2Impl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, Application application, Timestamp installTime, Timestamp lastUpdateTime)
  {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.application = application;
    this.installTime = installTime;
    this.lastUpdateTime = lastUpdateTime;
  }
  
  @Override
  public final SysSource source() { return this.source; }
  @Override
  public final TimeContext timeContext() { return this.timeContext; }
  @Override
  public final EventTagType tags() { return this.tags; }
  @Override
  public final long sequenceNumber() { return this.sequenceNumber; }
  @Override
  public final Application application() { return this.application; }
  @Override
  public final Timestamp installTime() { return this.installTime; }
  @Override
  public final Timestamp lastUpdateTime() { return this.lastUpdateTime; }  
  /**
   * Returns APPLICATIONLISTSYNCEVENT2, not the first form's constant, so the type identifies this
   * form even when the object is handled as an ApplicationListSyncEvent.
   */
  @Override
  public final EventTypeEnum type() { return EventTypeEnum.APPLICATIONLISTSYNCEVENT2; } 
  /**
   * Always false for this type, independent of any field.
   */
  @Override
  public final boolean undead() { return false; } 
  @Override
  public final boolean solicited() { return false; }
  
  @Override
  public final int hashCode() {
    // Seven elements are folded in order as 31 * result + element hash, starting from 1, with
    // nulls counting 0 and sequenceNumber boxed to Long. The int arithmetic wraps silently: with
    // all references null and sequenceNumber 0, the result is 31^7 = 27512614111, which wraps to
    // 1742810335.
    if (this.hashCode == 0) {
      java.util.List hashes = new java.util.ArrayList();
      hashes.add(source());
      hashes.add(timeContext());
      hashes.add(tags());
      hashes.add(sequenceNumber());
      hashes.add(application());
      hashes.add(installTime());
      hashes.add(lastUpdateTime());
      // The array length of 7 matches the number of elements added; adding a field means updating
      // the list, this size and equals together.
      this.hashCode = java.util.Arrays.hashCode(hashes.toArray(new Object[7]));
    }
    return hashCode;
  }
  
  @Override
  public final boolean equals(Object o) {
    boolean res = false;
    // Only objects implementing ApplicationListSyncEvent2 can be equal here, so a first-form event
    // never equals this one even when the shared fields match; null yields false.
    if (o != null && o instanceof ApplicationListSyncEvent2) {
      ApplicationListSyncEvent2 orig = (ApplicationListSyncEvent2)o;
      { // check 'source' field
        Object otherSource = orig.source(); Object ownSource = this.source();
        // Each negated three-way test passes only when both values are null, or both are non-null
        // and equal. Each nested check runs only after the previous one passed, so the first
        // mismatch leaves res false.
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
                  { // check 'application' field
                    // sequenceNumber is compared here as well, so equal events have equal
                    // hashes.
                    Object otherApplication = orig.application(); Object ownApplication = this.application();
                    if (orig.sequenceNumber() == this.sequenceNumber() &&
                        !((ownApplication == null && otherApplication != null) || 
                          (ownApplication != null && otherApplication == null) || 
                          (ownApplication != null && otherApplication != null && !ownApplication.equals(otherApplication)))) {
                      { // check 'installTime' field
                        // installTime and lastUpdateTime must both match for equality, after the
                        // five shared fields.
                        Object otherInstallTime = orig.installTime(); Object ownInstallTime = this.installTime();
                        if (!((ownInstallTime == null && otherInstallTime != null) || 
                              (ownInstallTime != null && otherInstallTime == null) || 
                              (ownInstallTime != null && otherInstallTime != null && !ownInstallTime.equals(otherInstallTime)))) {
                          { // check 'lastUpdateTime' field
                            Object otherLastUpdateTime = orig.lastUpdateTime(); Object ownLastUpdateTime = this.lastUpdateTime();
                            if (!((ownLastUpdateTime == null && otherLastUpdateTime != null) || 
                                  (ownLastUpdateTime != null && otherLastUpdateTime == null) || 
                                  (ownLastUpdateTime != null && otherLastUpdateTime != null && !ownLastUpdateTime.equals(otherLastUpdateTime)))) {
                              res = true;
                            }
                          }
                        }
                      }
                    }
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
  public final SysSource getSource() {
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
  @java.lang.Deprecated
  @Override
  public final Application getApplication() {
    return application();
  }
  /**
   * Deprecated aliases for the two time fields; they return exactly what installTime and
   * lastUpdateTime return.
   */
  @java.lang.Deprecated
  @Override
  public final Timestamp getInstallTime() {
    return installTime();
  }
  @java.lang.Deprecated
  @Override
  public final Timestamp getLastUpdateTime() {
    return lastUpdateTime();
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
