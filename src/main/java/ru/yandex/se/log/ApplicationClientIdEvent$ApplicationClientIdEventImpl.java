/*
 * Immutable application client-id event, created by ApplicationClientIdEvent$Builder.build. It
 * holds the common event fields (source, time context, tags, sequence number) plus an install time
 * and four client-id strings. Accessors return the stored values, type() is fixed to
 * APPLICATIONCLIENTIDEVENT, and the deprecated get-prefixed methods forward to them. hashCode is
 * computed once over all nine fields and cached; equals checks the same fields one by one against
 * any ApplicationClientIdEvent through its accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class ApplicationClientIdEvent$ApplicationClientIdEventImpl implements ApplicationClientIdEvent {
   private final ApplicationSource source;
   private final TimeContext timeContext;
   private final EventTagType tags;
   private final long sequenceNumber;
   private final long appInstallTime;
   private final String startupClid;
   private final String widgetClid;
   private final String searchBarClid;
   private final String appClid;

   /**
    * Cache for hashCode where 0 means not yet computed, so an object whose hash really is 0
    * recomputes it on every call and gets the same result. Caching holds because every field is
    * final.
    */
   private int hashCode = 0;

   public ApplicationClientIdEvent$ApplicationClientIdEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final long appInstallTime, final String startupClid, final String widgetClid, final String searchBarClid, final String appClid) {
      this.source = source; this.timeContext = timeContext; this.tags = tags; this.sequenceNumber = sequenceNumber; this.appInstallTime = appInstallTime; this.startupClid = startupClid; this.widgetClid = widgetClid; this.searchBarClid = searchBarClid; this.appClid = appClid;
   }

   public final ApplicationSource source() { return this.source; }
   public final TimeContext timeContext() { return this.timeContext; }
   public final EventTagType tags() { return this.tags; }
   public final long sequenceNumber() { return this.sequenceNumber; }
   public final long appInstallTime() { return this.appInstallTime; }
   public final String startupClid() { return this.startupClid; }
   public final String widgetClid() { return this.widgetClid; }
   public final String searchBarClid() { return this.searchBarClid; }
   public final String appClid() { return this.appClid; }

   /**
    * The value is a constant per class, so the event kind never depends on the builder's input;
    * undead and solicited are likewise fixed to false.
    */
   public final EventTypeEnum type() { return EventTypeEnum.APPLICATIONCLIENTIDEVENT; }
   public final boolean undead() { return false; }
   public final boolean solicited() { return false; }

   public final int hashCode() {
      if (hashCode == 0) {
         java.util.List<Object> hashSource = new ArrayList<>();
         hashSource.add(source());
         hashSource.add(timeContext());
         hashSource.add(tags());
         // Long values are boxed so Arrays.hashCode folds them in via Long.hashCode alongside the
         // object fields; null fields contribute 0.
         hashSource.add((Object)(sequenceNumber()));
         hashSource.add((Object)(appInstallTime()));
         hashSource.add(startupClid());
         hashSource.add(widgetClid());
         hashSource.add(searchBarClid());
         hashSource.add(appClid());
         // Hash covers all nine fields, the same fields that equals compares.
         hashCode = Arrays.hashCode(hashSource.toArray(new Object[9]));
      }

      return hashCode;
   }

   public final boolean equals(Object obj) {
      boolean eq = false;
      // instanceof also rejects null and accepts any ApplicationClientIdEvent implementation,
      // since every comparison goes through the interface accessors rather than private fields.
      if (obj != null && obj instanceof ApplicationClientIdEvent) {
         ApplicationClientIdEvent event = (ApplicationClientIdEvent)obj;
         {
            ApplicationSource f1 = event.source(); ApplicationSource f2 = this.source();
            // Each field passes when both sides are null, or when both are non-null and this
            // side's equals returns true; for example null vs "x" fails, and null vs null passes.
            if (!((f2 != null && f1 == null) || (f2 == null && f1 != null) || (f2 != null && f1 != null && !f2.equals(f1)))) {
               TimeContext f3 = event.timeContext(); TimeContext f4 = this.timeContext();
               if (!((f4 != null && f3 == null) || (f4 == null && f3 != null) || (f4 != null && f3 != null && !f4.equals(f3)))) {
                  EventTagType f5 = event.tags(); EventTagType f6 = this.tags();
                  // sequenceNumber, appInstallTime and the clid strings are compared after the tags.
                  if (!((f6 != null && f5 == null) || (f6 == null && f5 != null) || (f6 != null && f5 != null && !f6.equals(f5)))) {
                     // Both longs are compared with == directly, as primitives have no null case.
                     if (event.sequenceNumber() == this.sequenceNumber() && event.appInstallTime() == this.appInstallTime()) {
                        String f7 = event.startupClid(); String f8 = this.startupClid();
                        if (!((f8 != null && f7 == null) || (f8 == null && f7 != null) || (f8 != null && f7 != null && !f8.equals(f7)))) {
                           String f9 = event.widgetClid(); String f10 = this.widgetClid();
                           if (!((f10 != null && f9 == null) || (f10 == null && f9 != null) || (f10 != null && f9 != null && !f10.equals(f9)))) {
                              String f11 = event.searchBarClid(); String f12 = this.searchBarClid();
                              if (!((f12 != null && f11 == null) || (f12 == null && f11 != null) || (f12 != null && f11 != null && !f12.equals(f11)))) {
                                 String f13 = event.appClid(); String f14 = this.appClid();
                                 // eq becomes true only at the innermost level; the first field
                                 // that differs skips every later comparison and leaves eq false.
                                 if (!((f14 != null && f13 == null) || (f14 == null && f13 != null) || (f14 != null && f13 != null && !f14.equals(f13)))) eq = true;
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      return eq;
   }

   /**
    * Deprecated aliases that delegate to the newer accessors, so both naming styles return the
    * same values.
    */
   @Deprecated public final ApplicationSource getSource() { return source(); }
   @Deprecated public final TimeContext getTimeContext() { return timeContext(); }
   @Deprecated public final EventTagType getTags() { return tags(); }
   @Deprecated public final long getSequenceNumber() { return sequenceNumber(); }
   @Deprecated public final long getAppInstallTime() { return appInstallTime(); }
   @Deprecated public final String getStartupClid() { return startupClid(); }
   @Deprecated public final String getWidgetClid() { return widgetClid(); }
   @Deprecated public final String getSearchBarClid() { return searchBarClid(); }
   @Deprecated public final String getAppClid() { return appClid(); }
   @Deprecated public final EventTypeEnum getType() { return type(); }
   @Deprecated public final boolean isUndead() { return undead(); }
   @Deprecated public final boolean isSolicited() { return solicited(); }
}
