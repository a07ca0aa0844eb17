/*
 * Immutable value object for an application-list sync event. The constructor stores five values,
 * and the accessors return them unchanged. type, undead and solicited return fixed constants.
 * hashCode and equals both cover the same five fields, so instances can serve as hash keys; the
 * hash is computed lazily and cached in a mutable field. The deprecated get- and is-prefixed
 * methods only delegate to the plain accessors, so changing an accessor changes both.
 */
package ru.yandex.se.log;

public final class ApplicationListSyncEvent$ApplicationListSyncEventImpl
  implements ApplicationListSyncEvent
{
  /**
   * Cache for hashCode, where 0 means not yet computed. A hash that really computes to 0 is
   * recomputed on every call, giving the same value each time because the fields are final.
   */
  private int hashCode = 0;
  private final SysSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final Application application;
  
  /**
   * Stores the arguments as given with no null checks; any reference field may be null, and equals
   * and hashCode handle that.
   */
  public ApplicationListSyncEvent$ApplicationListSyncEventImpl(SysSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, Application application)
  {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.application = application;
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
  public final EventTypeEnum type() { return EventTypeEnum.APPLICATIONLISTSYNCEVENT; } 
  @Override
  public final boolean undead() { return false; } 
  @Override
  public final boolean solicited() { return false; }
  
  @Override
  public final int hashCode() {
    // Arrays.hashCode folds each element as 31 * result + element hash, starting from 1, with null
    // contributing 0; sequenceNumber is boxed to Long. With every reference null and
    // sequenceNumber 0, the result is 31^5 = 28629151.
    if (this.hashCode == 0) {
      java.util.List hashes = new java.util.ArrayList();
      hashes.add(source());
      hashes.add(timeContext());
      hashes.add(tags());
      hashes.add(sequenceNumber());
      hashes.add(application());
      this.hashCode = java.util.Arrays.hashCode(hashes.toArray(new Object[5]));
    }
    return hashCode;
  }
  
  @Override
  public final boolean equals(Object o) {
    boolean res = false;
    // Accepts any ApplicationListSyncEvent implementation, including ApplicationListSyncEvent2
    // objects, and compares only the five fields read through the interface accessors; null yields
    // false.
    if (o != null && o instanceof ApplicationListSyncEvent) {
      ApplicationListSyncEvent orig = (ApplicationListSyncEvent)o;
      { // check 'source' field
        Object otherSource = orig.source(); Object ownSource = this.source();
        // The negated three-way test passes only when both values are null, or both are non-null
        // and equal. Each nested block runs only if the previous field matched, so the first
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
