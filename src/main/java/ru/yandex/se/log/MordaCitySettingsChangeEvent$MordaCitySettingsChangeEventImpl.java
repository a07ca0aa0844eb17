/*
 * Holds one city-settings application event as six final fields set by the constructor that the
 * builder calls. Accessors return the stored values, and type, undead and solicited return
 * constants. equals and hashCode cover the same six values, with the hash computed on first call
 * and cached. The deprecated get- or is-prefixed methods forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class MordaCitySettingsChangeEvent$MordaCitySettingsChangeEventImpl implements MordaCitySettingsChangeEvent {
   private final ApplicationSource source;
   private final TimeContext timeContext;
   private final EventTagType tags;
   private final long sequenceNumber;
   private final int cityId;
   private final boolean isAutoRegion;

   public MordaCitySettingsChangeEvent$MordaCitySettingsChangeEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final int cityId, final boolean isAutoRegion) {
       this.source = source;
       this.timeContext = timeContext;
       this.tags = tags;
       this.sequenceNumber = sequenceNumber;
       this.cityId = cityId;
       this.isAutoRegion = isAutoRegion;
   }

   @Override
   public final ApplicationSource source() {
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
   public final int cityId() {
       return cityId;
   }
   
   @Override
   public final boolean isAutoRegion() {
       return isAutoRegion;
   }
   
   @Override
   public final EventTypeEnum type() {
       // Same constant for every instance; it is not compared or hashed.
       return EventTypeEnum.MORDACITYSETTINGSCHANGEEVENT;
   }
   
   @Override
   public final boolean undead() {
       return false;
   }
   
   @Override
   public final boolean solicited() {
       return false;
   }

   /**
    * Cache where 0 means not yet computed; a hash that truly equals 0 is rebuilt on each call.
    */
   private int hashCode = 0;

   @Override
   public final int hashCode() {
      // Hash includes sequenceNumber, cityId and isAutoRegion, which equals compares too.
      if (hashCode == 0) {
            ArrayList<Object> list = new ArrayList<java.lang.Object>();
            list.add(source());
            list.add(timeContext());
            list.add(tags());
            list.add(sequenceNumber());
            list.add(cityId());
            list.add(isAutoRegion());
            // Example: with null source, time context and tags, sequence number 0, city id 0 and
            // auto-region false, the fold goes 1, 31, 961, 29791, 923521, 28629151, and ends at
            // 28629151*31 + 1237 (Boolean.FALSE's hash) = 887504918.
            hashCode = Arrays.hashCode(list.toArray(new Object[6]));
      }
      return hashCode;
   }

   // Every field that feeds the hash takes part in equality.
   @Override
   public final boolean equals(Object other) {
        boolean val = false;
        if (other != null && other instanceof MordaCitySettingsChangeEvent) {
            MordaCitySettingsChangeEvent that = (MordaCitySettingsChangeEvent)other;
            ApplicationSource thatSource = that.source();
            ApplicationSource thisSource = source();
            // Null-safe test: both null, or both non-null and equal; source, time context and tags
            // must all pass before the primitives are looked at.
            if (thisSource == null ? thatSource == null : thatSource != null && thisSource.equals(thatSource)) {
                TimeContext thatTimeContext = that.timeContext();
                TimeContext thisTimeContext = timeContext();
                if (thisTimeContext == null ? thatTimeContext == null : thatTimeContext != null && thisTimeContext.equals(thatTimeContext)) {
                    EventTagType thatTags = that.tags();
                    EventTagType thisTags = tags();
                    if (thisTags == null ? thatTags == null : thatTags != null && thisTags.equals(thatTags)) {
                        // The three primitives are compared with ==; any mismatch leaves val
                        // false.
                        val = sequenceNumber() == that.sequenceNumber() && cityId() == that.cityId() && isAutoRegion() == that.isAutoRegion();
                    }
                }
            }
        }
        return val;
   }

   /**
    * Deprecated alias; this and each following get/is method only forward to the current
    * accessors.
    */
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
   
   @java.lang.Deprecated
   @Override
   public final int getCityId() {
       return cityId();
   }
   
   @java.lang.Deprecated
   @Override
   public final boolean getIsAutoRegion() {
       return isAutoRegion();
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
