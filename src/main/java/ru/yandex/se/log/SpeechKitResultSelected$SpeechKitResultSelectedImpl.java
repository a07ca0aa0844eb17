package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable holder for one SpeechKitResultSelected event: five final fields assigned in the
 * constructor and returned by plain and deprecated accessors. equals() and hashCode() cover all
 * five fields, with the hash computed on first use and cached. type() is fixed to
 * SPEECHKITRESULTSELECTED, and both flags are false.
 */
public final class SpeechKitResultSelected$SpeechKitResultSelectedImpl implements SpeechKitResultSelected {
   /**
    * A real hash of 0 looks uncomputed, so it is recomputed on each call.
    */
   private int hashCode = 0;
   private final UiSource source;
   private final TimeContext timeContext;
   private final EventTagType tags;
   private final long sequenceNumber;
   private final int position;

   /**
    * References are stored as given, and nulls are accepted for every object field.
    */
   public SpeechKitResultSelected$SpeechKitResultSelectedImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final int position) {
      this.source = source;
      this.timeContext = timeContext;
      this.tags = tags;
      this.sequenceNumber = sequenceNumber;
      this.position = position;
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
public final int position() {
      return position;
   }

   @Override
public final EventTypeEnum type() {
       return EventTypeEnum.SPEECHKITRESULTSELECTED;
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
            values.add(new Long(sequenceNumber()));
            // position is autoboxed to Integer, whose hash is the int itself.
            values.add(position());
              // Arrays.hashCode folds h = 31*h + slotHash from 1 with nulls as 0. All-null
              // references, sequenceNumber 0 and position 3 give 28629151 + 3 = 28629154.
              hashCode = Arrays.hashCode((values.toArray(new Object[5])));
            }

            return hashCode;
          }

    @Override
public final boolean equals(final Object o) {
        boolean result = false;

        if (o != null) {
         // Any SpeechKitResultSelected implementation can match, and type() is not compared.
         if (o instanceof SpeechKitResultSelected) {
              SpeechKitResultSelected thatObject = (SpeechKitResultSelected)o;

              result = true;

                                          UiSource thatRoot = thatObject.source();
              UiSource thisRoot = this.source();

              // A one-sided null means different, two nulls mean equal without calling equals(),
              // and identity counts as equal.
              boolean theSame =
                  (this == thatObject) ||
              ((((thisRoot == null) && (thatRoot != null)) ||
              ((thisRoot != null) && (thatRoot == null))) == false);

              result = theSame &&
              (((thisRoot == null) || (thatRoot == null)) || thisRoot.equals(thatRoot));

                            // The other fields are compared only after the sources have matched.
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

                // Both primitives are compared by value, so two events at the same position and
                // sequence number match if the other fields do too.
                result = result && (this.sequenceNumber() == thatObject.sequenceNumber()) &&
                (this.position() == thatObject.position());

                                                }
            }
        }

        return result;
    }

    /**
     * These deprecated methods forward to the plain accessors, where the behaviour lives.
     */
    @Deprecated
   final public UiSource getSource() {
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
   final public int getPosition() {
      return position();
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
