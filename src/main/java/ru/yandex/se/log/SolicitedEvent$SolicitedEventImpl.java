package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable value holder for one solicited event: the constructor stores the five fields once, the
 * accessors return them, and the get-prefixed deprecated methods delegate to those accessors.
 * equals() and hashCode() both cover the same five fields, so instances work as map keys. The hash
 * is computed lazily and cached in a mutable field, which is the only state that changes after
 * construction.
 */
public final class SolicitedEvent$SolicitedEventImpl implements SolicitedEvent {
   /**
    * 0 doubles as "not computed yet", so an event whose real hash is 0 recomputes it on every
    * call.
    */
   private int hashCode = 0;
   private final ApplicationSource source;
   private final TimeContext timeContext;
   private final EventTagType tags;
   private final long sequenceNumber;
   private final RequestId requestId;

   /**
    * References are stored as given, with no null checks or copies, so later equality depends on
    * those objects not changing.
    */
   public SolicitedEvent$SolicitedEventImpl(final ApplicationSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final RequestId requestId) {
      this.source = source;
      this.timeContext = timeContext;
      this.tags = tags;
      this.sequenceNumber = sequenceNumber;
      this.requestId = requestId;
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
public final RequestId requestId() {
      return requestId;
   }

   @Override
public final EventTypeEnum type() {
       return EventTypeEnum.SOLICITEDEVENT;
    }


    final public boolean undead() {
       return false;
    }


    final public boolean solicited() {
       return false;
    }

              @Override
final public int hashCode() {
              if (hashCode == 0) {
                        List<Object> values = new ArrayList<Object>();
            values.add(source());
            values.add(timeContext());
            values.add(tags());
            // Boxed so the long adds Long.hashCode, which XORs its high and low 32-bit halves.
            values.add(new Long(sequenceNumber()));
            values.add(requestId());
              // Arrays.hashCode starts at 1 and folds each slot as 31*h + hash, with null counting
              // 0. With all references null and sequenceNumber 5, the steps are 31, 961, 29791,
              // 923526 and 28629306.
              hashCode = Arrays.hashCode((values.toArray(new Object[5])));
            }

            return hashCode;
          }

    @Override
public final boolean equals(final Object o) {
        boolean result = false;

        if (o != null) {
         // Matches any SolicitedEvent implementation, so type() is not compared and an object of a
         // subtype with equal fields also qualifies.
         if (o instanceof SolicitedEvent) {
              SolicitedEvent thatObject = (SolicitedEvent)o;

              result = true;

                                          ApplicationSource thatRoot = thatObject.source();
              ApplicationSource thisRoot = this.source();

              // False only when exactly one side is null. Two nulls count as equal without calling
              // equals(), and identity makes it true outright.
              boolean theSame =
                  (this == thatObject) ||
              ((((thisRoot == null) && (thatRoot != null)) ||
              ((thisRoot != null) && (thatRoot == null))) == false);

              result = theSame &&
              (((thisRoot == null) || (thatRoot == null)) || thisRoot.equals(thatRoot));

                            // The remaining fields are checked only if the sources matched. Each
                            // one is ANDed into result, so any mismatch makes the whole result
                            // false.
                            if (result) {

                                                                TimeContext thatRoot0 = thatObject.timeContext();
                TimeContext thisRoot0 = this.timeContext();

                boolean theSame0 =
                    (this == thatObject) ||
                ((((thisRoot0 == null) && (thatRoot0 != null)) ||
                ((thisRoot0 != null) && (thatRoot0 == null))) == false);

                result = theSame0 &&
                (((thisRoot0 == null) || (thatRoot0 == null)) || thisRoot0.equals(thatRoot0));

                                                                EventTagType thatRoot1 = thatObject.tags();
                EventTagType thisRoot1 = this.tags();

                boolean theSame1 =
                    (this == thatObject) ||
                ((((thisRoot1 == null) && (thatRoot1 != null)) ||
                ((thisRoot1 != null) && (thatRoot1 == null))) == false);

                result = result && theSame1 &&
                (((thisRoot1 == null) || (thatRoot1 == null)) || thisRoot1.equals(thatRoot1));

                result = result && this.sequenceNumber() == thatObject.sequenceNumber();
                                                                RequestId thatRoot2 = thatObject.requestId();
                RequestId thisRoot2 = this.requestId();

                boolean theSame2 =
                    (this == thatObject) ||
                ((((thisRoot2 == null) && (thatRoot2 != null)) ||
                ((thisRoot2 != null) && (thatRoot2 == null))) == false);

                result = result && theSame2 &&
                (((thisRoot2 == null) || (thatRoot2 == null)) || thisRoot2.equals(thatRoot2));

                                }
            }
        }

        return result;
    }

    /**
     * The deprecated getters below only forward to the plain accessors, so both spellings return
     * the same values.
     */
    @Deprecated
   final public ApplicationSource getSource() {
      return source();
   }

   @Deprecated
   final public TimeContext getTimeContext() {
      return timeContext();
   }

   @Deprecated
   final public EventTagType getTags() {
      return tags();
   }

   @Deprecated
   final public long getSequenceNumber() {
      return sequenceNumber();
   }

   @Deprecated
   final public RequestId getRequestId() {
      return requestId();
   }

   @Deprecated
   final public EventTypeEnum getType() {
       return type();
    }


    @Deprecated
   final public boolean isUndead() {
       return undead();
    }


    @Deprecated
   final public boolean isSolicited() {
       return solicited();
    }



}
