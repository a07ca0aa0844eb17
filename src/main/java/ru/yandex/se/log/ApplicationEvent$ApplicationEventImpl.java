/*
 * Immutable base application event produced by ApplicationEvent$Builder.build, holding source,
 * time context, tags and sequence number. Accessors return the stored values, type() is fixed to
 * APPLICATIONEVENT, and the deprecated get-prefixed methods forward to them. hashCode is computed
 * once over the four fields and cached; equals compares those four fields through the
 * ApplicationEvent interface.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ApplicationEvent$ApplicationEventImpl implements ApplicationEvent {
   private final ApplicationSource source;
   private final TimeContext timeContext;
   private final EventTagType tags;
   private final long sequenceNumber;

   /**
    * Lazy hash cache where 0 marks "not computed", so a real hash of 0 is simply recomputed on
    * each call. The fields are final, so a cached value stays valid.
    */
   private int hashCode = 0;

   public ApplicationEvent$ApplicationEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber) {
      this.source = source; this.timeContext = timeContext; this.tags = tags; this.sequenceNumber = sequenceNumber;
   }

   public final ApplicationSource source() { return this.source; }
   public final TimeContext timeContext() { return this.timeContext; }
   public final EventTagType tags() { return this.tags; }
   public final long sequenceNumber() { return this.sequenceNumber; }

   public final EventTypeEnum type() { return EventTypeEnum.APPLICATIONEVENT; }
   public final boolean undead() { return false; }
   public final boolean solicited() { return false; }

   public final int hashCode() {
      if (hashCode == 0) {
         java.util.List<Object> hashSource = new ArrayList<>();
         hashSource.add(source());
         hashSource.add(timeContext());
         hashSource.add(tags());
         // Boxed to Long so Arrays.hashCode can mix it with the object fields; null fields add 0.
         hashSource.add((Object)(sequenceNumber()));
         // Hash includes sequenceNumber, which equals also compares.
         hashCode = Arrays.hashCode(hashSource.toArray(new Object[4]));
      }

      return hashCode;
   }

   public final boolean equals(Object obj) {
      boolean eq = false;
      // Accepts any ApplicationEvent implementation and compares only these four accessors; null
      // fails the instanceof test.
      if (obj != null && obj instanceof ApplicationEvent) {
         ApplicationEvent event = (ApplicationEvent)obj;
         {
            ApplicationSource f1 = event.source(); ApplicationSource f2 = this.source();
            if (!((f2 != null && f1 == null) || (f2 == null && f1 != null) || (f2 != null && f1 != null && !f2.equals(f1)))) {
               TimeContext f3 = event.timeContext(); TimeContext f4 = this.timeContext();
               if (!((f4 != null && f3 == null) || (f4 == null && f3 != null) || (f4 != null && f3 != null && !f4.equals(f3)))) {
                  EventTagType f5 = event.tags(); EventTagType f6 = this.tags();
                  // The last reference field and sequenceNumber are checked in one condition; eq
                  // stays false if either one differs.
                  if (!((f6 != null && f5 == null) || (f6 == null && f5 != null) || (f6 != null && f5 != null && !f6.equals(f5))) && event.sequenceNumber() == this.sequenceNumber()) eq = true;
               }
            }
         }
      }

      return eq;
   }

   @Deprecated public final ApplicationSource getSource() { return source(); }
   @Deprecated public final TimeContext getTimeContext() { return timeContext(); }
   @Deprecated public final EventTagType getTags() { return tags(); }
   @Deprecated public final long getSequenceNumber() { return sequenceNumber(); }
   @Deprecated public final EventTypeEnum getType() { return type(); }
   @Deprecated public final boolean isUndead() { return undead(); }
   @Deprecated public final boolean isSolicited() { return solicited(); }
}
