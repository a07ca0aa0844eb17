/*
 * Holds one system-default-browser event as six final fields, set once in the constructor and
 * exposed through plain accessors, with deprecated get-prefixed twins that delegate to them. The
 * type is fixed to SYSTEMDEFAULTBROWSEREVENT, and both undead and solicited always return false.
 * hashCode and equals cover the same six fields, so equal events hash alike; the hash is computed
 * lazily and cached in a mutable field.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SystemDefaultBrowserEvent$SystemDefaultBrowserEventImpl implements SystemDefaultBrowserEvent {

  private final UiSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final String packageName;
  private final SystemDefaultBrowserType hasDefaultBrowser;
  /**
   * Zero means not yet computed; a real hash that happens to be zero is recomputed on every call,
   * which still gives the same value.
   */
  private int hashCode = 0;

  public SystemDefaultBrowserEvent$SystemDefaultBrowserEventImpl(UiSource source,
                                  TimeContext timeContext,
                                  EventTagType tags,
                                  long sequenceNumber,
                                  String packageName,
                                  SystemDefaultBrowserType hasDefaultBrowser) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.packageName = packageName;
    this.hasDefaultBrowser = hasDefaultBrowser;
  }

  public final UiSource source() {
    return this.source;
  }

  public final TimeContext timeContext() {
    return this.timeContext;
  }

  public final EventTagType tags() {
    return this.tags;
  }

  public final long sequenceNumber() {
    return this.sequenceNumber;
  }

  public final String packageName() {
    return this.packageName;
  }

  public final SystemDefaultBrowserType hasDefaultBrowser() {
    return this.hasDefaultBrowser;
  }

  public final EventTypeEnum type() {
    return EventTypeEnum.SYSTEMDEFAULTBROWSEREVENT;
  }

  public final boolean undead() {
    return false;
  }

  public final boolean solicited() {
    return false;
  }

  /**
   * Builds the hash from source, timeContext, tags, sequenceNumber, packageName and
   * hasDefaultBrowser in that order via Arrays.hashCode, which accepts null entries; the long is
   * boxed to Long so its own hash is used. Because the fields are final, the cached value cannot
   * go stale.
   */
  public final int hashCode() {
    if (hashCode == 0) {
      List<Object> vals = new ArrayList<Object>();
      vals.add(source());
      vals.add(timeContext());
      vals.add(tags());
      vals.add(sequenceNumber());
      vals.add(packageName());
      vals.add(hasDefaultBrowser());
      // The array length six matches the list size, so toArray fills this array in place rather
      // than allocating another.
      hashCode = Arrays.hashCode(vals.toArray(new Object[6]));
    }
    return hashCode;
  }

  /**
   * Accepts any SystemDefaultBrowserEvent implementation and compares all six fields that feed
   * hashCode.
   */
  public final boolean equals(Object what) {
    // Matching goes through the interface accessors, so the other object may be any
    // SystemDefaultBrowserEvent class; null or other types give false.
    if (what == null || !(what instanceof SystemDefaultBrowserEvent)) return false;
    SystemDefaultBrowserEvent that = (SystemDefaultBrowserEvent) what;
    boolean res = true;
    UiSource this_source = that.source();
    UiSource source = source();
    // Each field block treats two nulls as equal and one null as unequal, and otherwise defers to
    // the field's own equals; the first mismatch returns false at once.
    if ( (source != null && this_source == null) ||
           (source == null && this_source != null) ||
           (source != null && this_source != null && !source.equals(this_source)) 
       ) return false;
    TimeContext this_timeContext = that.timeContext();
    TimeContext timeContext = timeContext();
    if ( (timeContext != null && this_timeContext == null) ||
           (timeContext == null && this_timeContext != null) ||
           (timeContext != null && this_timeContext != null && !timeContext.equals(this_timeContext)) 
       ) return false;
    EventTagType this_tags = that.tags();
    EventTagType tags = tags();
    if ( (tags != null && this_tags == null) ||
           (tags == null && this_tags != null) ||
           (tags != null && this_tags != null && !tags.equals(this_tags)) 
       ) return false;
    // The primitive sequence number is compared with != directly, with no boxing involved.
    if (sequenceNumber() != that.sequenceNumber()) return false;
    String this_packageName = that.packageName();
    String packageName = packageName();
    if ( (packageName != null && this_packageName == null) ||
           (packageName == null && this_packageName != null) ||
           (packageName != null && this_packageName != null && !packageName.equals(this_packageName)) 
       ) return false;
    SystemDefaultBrowserType this_hasDefaultBrowser = that.hasDefaultBrowser();
    SystemDefaultBrowserType hasDefaultBrowser = hasDefaultBrowser();
    if ( (hasDefaultBrowser != null && this_hasDefaultBrowser == null) ||
           (hasDefaultBrowser == null && this_hasDefaultBrowser != null) ||
           (hasDefaultBrowser != null && this_hasDefaultBrowser != null && !hasDefaultBrowser.equals(this_hasDefaultBrowser)) 
       ) return false;
    return res;
  }

  /**
   * The deprecated getters add no logic; each returns what its unprefixed accessor returns.
   */
  @Deprecated public final UiSource getSource() {
    return this.source();
  }

  @Deprecated public final TimeContext getTimeContext() {
    return this.timeContext();
  }

  @Deprecated public final EventTagType getTags() {
    return this.tags();
  }

  @Deprecated public final long getSequenceNumber() {
    return this.sequenceNumber();
  }

  @Deprecated public final String getPackageName() {
    return this.packageName();
  }

  @Deprecated public final SystemDefaultBrowserType getHasDefaultBrowser() {
    return this.hasDefaultBrowser();
  }

  @Deprecated public final EventTypeEnum getType() {
    return this.type();
  }

  @Deprecated public final boolean isUndead() {
    return this.undead();
  }

  @Deprecated public final boolean isSolicited() {
    return this.solicited();
  }

}
