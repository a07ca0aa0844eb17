/*
 * Immutable event recording an installed application, produced by
 * ApplicationInstalledEvent$Builder.build. It holds a SysSource, time context, tags, sequence
 * number and an Application description. type() is fixed to APPLICATIONINSTALLEDEVENT, and the
 * deprecated getters forward to the plain accessors. hashCode is computed lazily over all five
 * fields and cached; equals compares the same fields against any ApplicationInstalledEvent and
 * delegates the info comparison to Application.equals.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ApplicationInstalledEvent$ApplicationInstalledEventImpl implements ApplicationInstalledEvent {
   private final SysSource source;
   private final TimeContext timeContext;
   private final EventTagType tags;
   private final long sequenceNumber;
   private final Application info;

   /**
    * Hash cache where 0 means not yet computed. Because every field is final, the first computed
    * value holds for the object's lifetime, and a genuine hash of 0 is simply recomputed.
    */
   private int hashCode = 0;

   public ApplicationInstalledEvent$ApplicationInstalledEventImpl(final SysSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final Application info) {
      this.source = source; this.timeContext = timeContext; this.tags = tags; this.sequenceNumber = sequenceNumber; this.info = info;
   }

   public final SysSource source() { return this.source; }
   public final TimeContext timeContext() { return this.timeContext; }
   public final EventTagType tags() { return this.tags; }
   public final long sequenceNumber() { return this.sequenceNumber; }
   public final Application info() { return this.info; }

   public final EventTypeEnum type() { return EventTypeEnum.APPLICATIONINSTALLEDEVENT; }
   public final boolean undead() { return false; }
   public final boolean solicited() { return false; }

   public final int hashCode() {
      if (hashCode == 0) {
         java.util.List<Object> hashSource = new ArrayList<>();
         hashSource.add(source());
         hashSource.add(timeContext());
         hashSource.add(tags());
         hashSource.add((Object)(sequenceNumber()));
         // info contributes through Application.hashCode, which is built from name, version and
         // type; a null info adds 0.
         hashSource.add(info());
         // Hash covers sequenceNumber, which equals also compares.
         hashCode = Arrays.hashCode(hashSource.toArray(new Object[5]));
      }

      return hashCode;
   }

   public final boolean equals(Object obj) {
      boolean eq = false;
      // Any ApplicationInstalledEvent implementation qualifies, since fields are read through
      // accessors; null fails instanceof.
      if (obj != null && obj instanceof ApplicationInstalledEvent) {
         ApplicationInstalledEvent event = (ApplicationInstalledEvent)obj;
         {
            SysSource f1 = event.source(); SysSource f2 = this.source();
            if (!((f2 != null && f1 == null) || (f2 == null && f1 != null) || (f2 != null && f1 != null && !f2.equals(f1)))) {
               TimeContext f3 = event.timeContext(); TimeContext f4 = this.timeContext();
               if (!((f4 != null && f3 == null) || (f4 == null && f3 != null) || (f4 != null && f3 != null && !f4.equals(f3)))) {
                  EventTagType f5 = event.tags(); EventTagType f6 = this.tags();
                  if (!((f6 != null && f5 == null) || (f6 == null && f5 != null) || (f6 != null && f5 != null && !f6.equals(f5)))) {
                     Application f7 = event.info(); Application f8 = this.info();
                     // info counts as equal when both sides are null or Application.equals holds,
                     // which needs the exact same class and matching name, version and type;
                     // sequenceNumber is checked in the same condition.
                     if (!((f8 != null && f7 == null) || (f8 == null && f7 != null) || (f8 != null && f7 != null && !f8.equals(f7))) && event.sequenceNumber() == this.sequenceNumber()) eq = true;
                  }
               }
            }
         }
      }

      return eq;
   }

   @Deprecated public final SysSource getSource() { return source(); }
   @Deprecated public final TimeContext getTimeContext() { return timeContext(); }
   @Deprecated public final EventTagType getTags() { return tags(); }
   @Deprecated public final long getSequenceNumber() { return sequenceNumber(); }
   @Deprecated public final Application getInfo() { return info(); }
   @Deprecated public final EventTypeEnum getType() { return type(); }
   @Deprecated public final boolean isUndead() { return undead(); }
   @Deprecated public final boolean isSolicited() { return solicited(); }
}
