/*
 * Holds one city-settings click UI event as four final fields set by the constructor that the
 * builder calls. Accessors return them as given, and type, undead and solicited return constants.
 * equals and hashCode use the same four values, and the hash is cached after the first call. The
 * deprecated get- or is-prefixed methods forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class MordaCitySettingsClickEvent$MordaCitySettingsClickEventImpl implements MordaCitySettingsClickEvent {
   private final UiSource source;
   private final TimeContext timeContext;
   private final EventTagType tags;
   private final long sequenceNumber;

   public MordaCitySettingsClickEvent$MordaCitySettingsClickEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber) {
       this.source = source;
       this.timeContext = timeContext;
       this.tags = tags;
       this.sequenceNumber = sequenceNumber;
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
   public final EventTypeEnum type() {
       // Constant per class; not part of equality or hashing.
       return EventTypeEnum.MORDACITYSETTINGSCLICKEVENT;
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
    * 0 doubles as "not computed", so an event hashing to exactly 0 recomputes on each call.
    */
   private int hashCode = 0;

   @Override
   public final int hashCode() {
      // sequenceNumber is hashed and compared in equals too.
      if (hashCode == 0) {
            ArrayList<Object> list = new ArrayList<java.lang.Object>();
            list.add(source());
            list.add(timeContext());
            list.add(tags());
            list.add(sequenceNumber());
            // Example: null source, time context and tags with sequence number 0 fold as 1, 31,
            // 961, 29791, then 29791*31 + 0 = 923521, since Long 0 hashes to 0.
            hashCode = Arrays.hashCode(list.toArray(new Object[4]));
      }
      return hashCode;
   }

   // Source, time context, tags and sequence number take part in equality.
   @Override
   public final boolean equals(Object other) {
        boolean val = false;
        // Any implementation of the interface can compare equal, not only this class.
        if (other != null && other instanceof MordaCitySettingsClickEvent) {
            MordaCitySettingsClickEvent that = (MordaCitySettingsClickEvent)other;
            UiSource thatSource = that.source();
            UiSource thisSource = source();
            // Null-safe test repeated for each reference field: both null, or both non-null and
            // equal.
            if (thisSource == null ? thatSource == null : thatSource != null && thisSource.equals(thatSource)) {
                TimeContext thatTimeContext = that.timeContext();
                TimeContext thisTimeContext = timeContext();
                if (thisTimeContext == null ? thatTimeContext == null : thatTimeContext != null && thisTimeContext.equals(thatTimeContext)) {
                    EventTagType thatTags = that.tags();
                    EventTagType thisTags = tags();
                    if (thisTags == null ? thatTags == null : thatTags != null && thisTags.equals(thatTags)) {
                        val = sequenceNumber() == that.sequenceNumber();
                    }
                }
            }
        }
        return val;
   }

   /**
    * Deprecated alias; it and the remaining get/is methods forward to the plain accessors.
    */
   @java.lang.Deprecated
   @Override
   public final UiSource getSource() {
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
