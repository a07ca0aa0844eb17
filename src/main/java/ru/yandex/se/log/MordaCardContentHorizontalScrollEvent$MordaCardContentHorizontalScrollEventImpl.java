/*
 * Holds one horizontal-scroll UI event as seven final fields set once by the constructor, which
 * the builder's build calls. Accessors return the stored references as given, while type, undead
 * and solicited return constants that are not stored. equals and hashCode work over the same seven
 * values, and the hash is computed on first use and cached in the one mutable field. Each
 * deprecated get- or is-prefixed method forwards to its plain counterpart, so both names always
 * return the same value.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class MordaCardContentHorizontalScrollEvent$MordaCardContentHorizontalScrollEventImpl implements MordaCardContentHorizontalScrollEvent {
   private final UiSource source;
   private final TimeContext timeContext;
   private final EventTagType tags;
   private final long sequenceNumber;
   private final MordaCardType cardType;
   private final boolean scrollable;
   private final String id;

   public MordaCardContentHorizontalScrollEvent$MordaCardContentHorizontalScrollEventImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final MordaCardType cardType, final boolean scrollable, final String id) {
       this.source = source;
       this.timeContext = timeContext;
       this.tags = tags;
       this.sequenceNumber = sequenceNumber;
       this.cardType = cardType;
       this.scrollable = scrollable;
       this.id = id;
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
   public final MordaCardType cardType() {
       return cardType;
   }
   
   @Override
   public final boolean scrollable() {
       return scrollable;
   }
   
   @Override
   public final String id() {
       return id;
   }
   
   @Override
   public final EventTypeEnum type() {
       // Constant tag for this event kind, identical for every instance and not part of equals or
       // hashCode.
       return EventTypeEnum.MORDACARDCONTENTHORIZONTALSCROLLEVENT;
   }
   
   @Override
   public final boolean undead() {
       // Fixed false here; since it is not stored it never affects equality or hashing.
       return false;
   }
   
   @Override
   public final boolean solicited() {
       return false;
   }

   /**
    * Hash cache where 0 means "not computed yet", so an event whose hash really is 0 recomputes it
    * on every call.
    */
   private int hashCode = 0;

   @Override
   public final int hashCode() {
      // The hash covers all seven fields, the same ones that equals compares.
      if (hashCode == 0) {
            // Primitives are boxed into Long and Boolean, and Arrays.hashCode folds the elements
            // as 31*h plus each element's hash, starting from 1 and using 0 for null. For example,
            // three leading nulls give 1, 31, 961, 29791. The seven-slot array matches the seven
            // added values.
            ArrayList<Object> list = new ArrayList<java.lang.Object>();
            list.add(source());
            list.add(timeContext());
            list.add(tags());
            list.add(sequenceNumber());
            list.add(cardType());
            list.add(scrollable());
            list.add(id());
            hashCode = Arrays.hashCode(list.toArray(new Object[7]));
      }
      return hashCode;
   }

   // Source, time context, tags, sequence number, card type, scrollable and id take part in equality.
   @Override
   public final boolean equals(Object other) {
        boolean val = false;
        // Accepts any implementation of the interface, not only this class, and reads the other
        // object through its accessors.
        if (other != null && other instanceof MordaCardContentHorizontalScrollEvent) {
            MordaCardContentHorizontalScrollEvent that = (MordaCardContentHorizontalScrollEvent)other;
            UiSource thatSource = that.source();
            UiSource thisSource = source();
            // Each reference field uses the same null-safe test: both null, or both non-null and
            // equal by the field's own equals. Checks nest in order and the first mismatch leaves
            // val false.
            if (thisSource == null ? thatSource == null : thatSource != null && thisSource.equals(thatSource)) {
                TimeContext thatTimeContext = that.timeContext();
                TimeContext thisTimeContext = timeContext();
                if (thisTimeContext == null ? thatTimeContext == null : thatTimeContext != null && thisTimeContext.equals(thatTimeContext)) {
                    EventTagType thatTags = that.tags();
                    EventTagType thisTags = tags();
                    if (thisTags == null ? thatTags == null : thatTags != null && thisTags.equals(thatTags)) {
                        MordaCardType thatCardType = that.cardType();
                        MordaCardType thisCardType = cardType();
                        String thatId = that.id();
                        String thisId = id();
                        // Card type and id use the null-safe test while sequence number and
                        // scrollable are compared as primitives; all four must match for val to
                        // become true.
                        if ((thisCardType == null ? thatCardType == null : thatCardType != null && thisCardType.equals(thatCardType))
                                && sequenceNumber() == that.sequenceNumber() && scrollable() == that.scrollable()
                                && (thisId == null ? thatId == null : thatId != null && thisId.equals(thatId))) {
                            val = true;
                        }
                    }
                }
            }
        }
        return val;
   }

   /**
    * Deprecated alias; it and every get/is method below only forward to the plain accessors, so
    * changing an accessor changes both names.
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
   public final MordaCardType getCardType() {
       return cardType();
   }
   
   @java.lang.Deprecated
   @Override
   public final boolean getScrollable() {
       return scrollable();
   }
   
   @java.lang.Deprecated
   @Override
   public final String getId() {
       return id();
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
