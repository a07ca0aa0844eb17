/*
 * Holds one drawer item click event in final fields set by the constructor, which
 * DrawerItemClickEvent$Builder.build calls. The accessors return the stored values, the deprecated
 * getters forward to them, and type, undead and solicited are constants. hashCode and equals both
 * cover the same six values, so equal events hash alike. equals accepts any DrawerItemClickEvent
 * implementation and reads its values through its accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class DrawerItemClickEvent$DrawerItemClickEventImpl implements DrawerItemClickEvent {
  private final UiSource source;
  private final TimeContext timeContext;
  private final EventTagType tags;
  private final long sequenceNumber;
  private final ScopeType scope;
  private final DrawerItemType itemType;
  /**
   * Cached hash, where 0 means not yet computed. If the real hash is 0, it is recomputed on each
   * call with the same result.
   */
  private int hashCode = 0;

  /**
   * The argument order must match DrawerItemClickEvent$Builder.build. Nothing is checked, so nulls
   * are stored as given.
   */
  public DrawerItemClickEvent$DrawerItemClickEventImpl(UiSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, ScopeType scope, DrawerItemType itemType) {
    this.source = source;
    this.timeContext = timeContext;
    this.tags = tags;
    this.sequenceNumber = sequenceNumber;
    this.scope = scope;
    this.itemType = itemType;
  }

  @Override
  public final UiSource source() {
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
  public final ScopeType scope() {
    return scope;
  }

  @Override
  public final DrawerItemType itemType() {
    return itemType;
  }

  @Override
  public final EventTypeEnum type() {
    return EventTypeEnum.DRAWERITEMCLICKEVENT;
  }

  /**
   * Constant false for every instance, while DeviceInfoSyncEvent$DeviceInfoSyncEventImpl returns
   * true.
   */
  @Override
  public final boolean undead() {
    return false;
  }

  @Override
  public final boolean solicited() {
    return false;
  }

  /**
   * The six values are boxed into a list in field order and folded by Arrays.hashCode as 31*h +
   * element hash, starting from 1, with null counting as 0. The result is cached after the first
   * call.
   */
  @Override
  public final int hashCode() {
    if(hashCode == 0){
      List<Object> list = new ArrayList<Object>();
      list.add(source());
      list.add(timeContext());
      list.add(tags());
      list.add(sequenceNumber());
      list.add(scope());
      list.add(itemType());
      // Keep the array length equal to the number of values added. With fewer values, the leftover
      // slots stay null and change the hash.
      hashCode = Arrays.hashCode(list.toArray(new Object[6]));
    }
    return hashCode;
  }

  /**
   * All five object fields and sequenceNumber are compared, matching the values that hashCode
   * covers.
   */
  @Override
  public final boolean equals(Object o) {
    // instanceof alone already rejects null. Any DrawerItemClickEvent implementation can compare
    // equal.
    if(o == null || !(o instanceof DrawerItemClickEvent))
        return false;
    DrawerItemClickEvent other = (DrawerItemClickEvent)o;
    boolean matches = false;
    UiSource source1 = other.source();
    UiSource source2 = this.source();
    // Each object field is checked in three steps. The first step fails if this side is set and
    // the other is null, the second if this side is null and the other is set, and the third calls
    // equals when both are set. Example: two null scopes pass all three steps and match.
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
      ScopeType scope1 = other.scope();
      ScopeType scope2 = this.scope();
    fieldMatches = scope2 == null || scope1 != null;
    fieldMatches = fieldMatches && (scope2 != null || scope1 == null);
    fieldMatches = fieldMatches && (scope2 == null || scope1 == null || scope2.equals(scope1));
    matches = fieldMatches;
    if(!matches)
        return false;
      DrawerItemType itemType1 = other.itemType();
      DrawerItemType itemType2 = this.itemType();
    fieldMatches = itemType2 == null || itemType1 != null;
    fieldMatches = fieldMatches && (itemType2 != null || itemType1 == null);
    fieldMatches = fieldMatches && (itemType2 == null || itemType1 == null || itemType2.equals(itemType1));
    matches = fieldMatches;
    if(!matches)
        return false;
    // The sequence number is checked last, after all five object fields have matched.
    if(other.sequenceNumber() != this.sequenceNumber())
        return false;
    return true;
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DrawerItemClickEvent#source()}
  **/
  @Override
  @Deprecated
  public final UiSource getSource() {
    return source();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DrawerItemClickEvent#timeContext()}
  **/
  @Override
  @Deprecated
  public final TimeContext getTimeContext() {
    return timeContext();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DrawerItemClickEvent#tags()}
  **/
  @Override
  @Deprecated
  public final EventTagType getTags() {
    return tags();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DrawerItemClickEvent#sequenceNumber()}
  **/
  @Override
  @Deprecated
  public final long getSequenceNumber() {
    return sequenceNumber();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DrawerItemClickEvent#scope()}
  **/
  @Override
  @Deprecated
  public final ScopeType getScope() {
    return scope();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DrawerItemClickEvent#itemType()}
  **/
  @Override
  @Deprecated
  public final DrawerItemType getItemType() {
    return itemType();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DrawerItemClickEvent#type()}
  **/
  @Override
  @Deprecated
  public final EventTypeEnum getType() {
    return type();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DrawerItemClickEvent#undead()}
  **/
  @Override
  @Deprecated
  public final boolean isUndead() {
    return undead();
  }

  /**
  *  @deprecated использование этого метода не рекомендуется,
  *  используйте {@link ru.yandex.se.log.DrawerItemClickEvent#solicited()}
  **/
  @Override
  @Deprecated
  public final boolean isSolicited() {
    return solicited();
  }
}
