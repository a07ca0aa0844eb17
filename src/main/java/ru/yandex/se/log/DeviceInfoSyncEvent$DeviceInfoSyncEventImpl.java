/*
 * Holds one device info sync event in final fields that the constructor sets once;
 * DeviceInfoSyncEvent$Builder.build calls it with every value in a fixed order. The accessors
 * return the stored values, the deprecated get-prefixed methods forward to them, and type, undead
 * and solicited return constants. hashCode hashes the twelve values and caches the result. equals
 * compares the same twelve values against any DeviceInfoSyncEvent through its accessors, so the
 * two methods stay consistent.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DeviceInfoSyncEvent$DeviceInfoSyncEventImpl implements DeviceInfoSyncEvent {
  private final DeviceSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final int screenWidth;
  private final int screenHeight;
  private final int dpi;
  private final String manufacturer;
  private final String model;
  private final int apiLevel;
  private final String platformVersion;
  private final Platform platform;
  /**
   * Cached hash, where 0 means not yet computed. The field is neither final nor synchronized, so
   * two threads may both compute it, and both store the same number.
   */
  private int hashCode = 0;

  /**
   * The parameter order must match the argument order in DeviceInfoSyncEvent$Builder.build, with
   * the four inherited event values first. Values are stored without checks, so null objects and
   * any int are accepted.
   */
  public DeviceInfoSyncEvent$DeviceInfoSyncEventImpl(DeviceSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, int screenWidth, int screenHeight, int dpi, String manufacturer, String model, int apiLevel, String platformVersion, Platform platform) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;
    this.dpi = dpi;
    this.manufacturer = manufacturer;
    this.model = model;
    this.apiLevel = apiLevel;
    this.platformVersion = platformVersion;
    this.platform = platform;
  }

  @Override
  public final DeviceSource source() {
    return source;
  }

  @Override
  public final TimeContext timeContext() {
    return timeContext;
  }

  @Override
  public final EventTagType tags() {
    return tags;
  }

  @Override
  public final long sequenceNumber() {
    return sequenceNumber;
  }

  @Override
  public final int screenWidth() {
    return screenWidth;
  }

  @Override
  public final int screenHeight() {
    return screenHeight;
  }

  @Override
  public final int dpi() {
    return dpi;
  }

  @Override
  public final String manufacturer() {
    return manufacturer;
  }

  @Override
  public final String model() {
    return model;
  }

  @Override
  public final int apiLevel() {
    return apiLevel;
  }

  @Override
  public final String platformVersion() {
    return platformVersion;
  }

  @Override
  public final Platform platform() {
    return platform;
  }

  /**
   * A constant that is the same for every instance of this class.
   */
  @Override
  public final EventTypeEnum type() {
    return EventTypeEnum.DEVICEINFOSYNCEVENT;
  }

  /**
   * Constant true for every instance, while DrawerItemClickEvent$DrawerItemClickEventImpl returns
   * false.
   */
  @Override
  public final boolean undead() {
    return true;
  }

  @Override
  public final boolean solicited() {
    // Constant false, as in DrawerItemClickEvent$DrawerItemClickEventImpl.
    return false;
  }

  /**
   * Built on the first call: the twelve values go into a list in field order, with the ints and
   * the long boxed. Arrays.hashCode then folds them as 31*h + element hash, starting from 1, with
   * null counting as 0. If the result is itself 0, the cache stays empty and the hash is
   * recomputed on each call, giving the same number.
   */
  @Override
  public final int hashCode() {
    if(hashCode == 0){
      List<Object> list = new ArrayList<Object>();
      list.add(source());
      list.add(timeContext());
      list.add(tags());
      list.add(sequenceNumber());
      list.add(screenWidth());
      list.add(screenHeight());
      list.add(dpi());
      list.add(manufacturer());
      list.add(model());
      list.add(apiLevel());
      list.add(platformVersion());
      list.add(platform());
      // Keep the array length equal to the number of values added. With fewer values, the leftover
      // slots stay null and still enter the hash. With more values, toArray ignores this array and
      // allocates one of the right size.
      hashCode = Arrays.hashCode(list.toArray(new Object[12]));
    }
    return hashCode;
  }

  /**
   * All twelve values are compared, matching the values covered by hashCode, so equal events
   * have equal hashCodes.
   */
  @Override
  public final boolean equals(Object o) {
    // instanceof already yields false for null, so the null test only short-circuits. Any
    // DeviceInfoSyncEvent implementation can equal this one, and its values are read through its
    // accessors.
    if(o == null || !(o instanceof DeviceInfoSyncEvent))
        return false;
    DeviceInfoSyncEvent other = (DeviceInfoSyncEvent)o;
    boolean matches = false;
    DeviceSource source1 = other.source();
    DeviceSource source2 = this.source();
    // Each object field is checked in three steps. The first step fails when this side is set and
    // the other is null, the second when this side is null and the other is set, and the third
    // calls equals when both are set, so two nulls match. Example: this.source set and
    // other.source null gives false at the first step.
    boolean fieldMatches = source2 == null || source1 != null;
    fieldMatches = fieldMatches && (source2 != null || source1 == null);
    fieldMatches = fieldMatches && (source2 == null || source1 == null || source2.equals(source1));
    matches = fieldMatches;
    if(!matches)
        return false;
      TimeContext timeContext1 = other.timeContext();
      TimeContext timeContext2 = this.timeContext();
    fieldMatches = timeContext2 == null || timeContext1 != null;
    fieldMatches = fieldMatches && (timeContext2 != null || timeContext1 == null);
    fieldMatches = fieldMatches && (timeContext2 == null || timeContext1 == null || timeContext2.equals(timeContext1));
    matches = fieldMatches;
    if(!matches)
        return false;
      EventTagType tags1 = other.tags();
      EventTagType tags2 = this.tags();
    fieldMatches = tags2 == null || tags1 != null;
    fieldMatches = fieldMatches && (tags2 != null || tags1 == null);
    fieldMatches = fieldMatches && (tags2 == null || tags1 == null || tags2.equals(tags1));
    matches = fieldMatches;
    if(!matches)
        return false;
      Platform platform1 = other.platform();
      Platform platform2 = this.platform();
    fieldMatches = platform2 == null || platform1 != null;
    fieldMatches = fieldMatches && (platform2 != null || platform1 == null);
    fieldMatches = fieldMatches && (platform2 == null || platform1 == null || platform2.equals(platform1));
    matches = fieldMatches;
    if(!matches)
        return false;
    // The primitives are compared with != once the object fields have matched. The strings follow
    // with a null-aware equals, so a null manufacturer matches only a null one.
    if(other.sequenceNumber() != sequenceNumber || other.screenWidth() != screenWidth
        || other.screenHeight() != screenHeight || other.dpi() != dpi || other.apiLevel() != apiLevel)
        return false;
    if(manufacturer == null ? other.manufacturer() != null : !manufacturer.equals(other.manufacturer()))
        return false;
    if(model == null ? other.model() != null : !model.equals(other.model()))
        return false;
    if(platformVersion == null ? other.platformVersion() != null : !platformVersion.equals(other.platformVersion()))
        return false;
    return true;
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#source()}
  **/
  @Override
  @Deprecated
  public final DeviceSource getSource() {
    return source();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#timeContext()}
  **/
  @Override
  @Deprecated
  public final TimeContext getTimeContext() {
    return timeContext();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#tags()}
  **/
  @Override
  @Deprecated
  public final EventTagType getTags() {
    return tags();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#sequenceNumber()}
  **/
  @Override
  @Deprecated
  public final long getSequenceNumber() {
    return sequenceNumber();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#screenWidth()}
  **/
  @Override
  @Deprecated
  public final int getScreenWidth() {
    return screenWidth();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#screenHeight()}
  **/
  @Override
  @Deprecated
  public final int getScreenHeight() {
    return screenHeight();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#dpi()}
  **/
  @Override
  @Deprecated
  public final int getDpi() {
    return dpi();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#manufacturer()}
  **/
  @Override
  @Deprecated
  public final String getManufacturer() {
    return manufacturer();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#model()}
  **/
  @Override
  @Deprecated
  public final String getModel() {
    return model();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#apiLevel()}
  **/
  @Override
  @Deprecated
  public final int getApiLevel() {
    return apiLevel();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#platformVersion()}
  **/
  @Override
  @Deprecated
  public final String getPlatformVersion() {
    return platformVersion();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#platform()}
  **/
  @Override
  @Deprecated
  public final Platform getPlatform() {
    return platform();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#type()}
  **/
  @Override
  @Deprecated
  public final EventTypeEnum getType() {
    return type();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#undead()}
  **/
  @Override
  @Deprecated
  public final boolean isUndead() {
    return undead();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DeviceInfoSyncEvent#solicited()}
  **/
  @Override
  @Deprecated
  public final boolean isSolicited() {
    return solicited();
  }
}
