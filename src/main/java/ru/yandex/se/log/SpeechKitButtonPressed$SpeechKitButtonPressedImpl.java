package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Immutable record of one SpeechKitButtonPressed event: six final fields set once by the
 * constructor, exposed through plain accessors and deprecated get-prefixed twins. hashCode() and
 * equals() both use all six fields, so equal events hash alike. The hash is cached lazily in the
 * only mutable field. undead() and solicited() are fixed to false, and type() is fixed to
 * SPEECHKITBUTTONPRESSED.
 */
public final class SpeechKitButtonPressed$SpeechKitButtonPressedImpl implements SpeechKitButtonPressed {
   /**
    * Zero means "not computed yet", so a genuine hash of 0 is recomputed on every call.
    */
   private int hashCode = 0;
   private final UiSource source;
   private final TimeContext timeContext;
   private final EventTagType tags;
   private final long sequenceNumber;
   private final SpeechKitFragment fragment;
   private final SpeechKitButton button;

   /**
    * No checks or copies are made: any field may be null, and the enums are stored as given.
    */
   public SpeechKitButtonPressed$SpeechKitButtonPressedImpl(final UiSource source, final TimeContext timeContext, final EventTagType tags, final long sequenceNumber, final SpeechKitFragment fragment, final SpeechKitButton button) {
      this.source = source;
      this.timeContext = timeContext;
      this.tags = tags;
      this.sequenceNumber = sequenceNumber;
      this.fragment = fragment;
      this.button = button;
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
public final SpeechKitFragment fragment() {
      return fragment;
   }

   @Override
public final SpeechKitButton button() {
      return button;
   }

   @Override
public final EventTypeEnum type() {
       return EventTypeEnum.SPEECHKITBUTTONPRESSED;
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
            values.add(fragment());
            // Enum constants hash by identity, so once fragment or button is set, the hash can
            // differ between JVM runs and is not a stable value to store.
            values.add(button());
              // There are six slots, matching the array size. Arrays.hashCode folds h = 31*h +
              // slotHash from 1 with nulls as 0, so all-null references and sequenceNumber 0 give
              // 31^6 = 887503681.
              hashCode = Arrays.hashCode((values.toArray(new Object[6])));
            }

            return hashCode;
          }

    @Override
public final boolean equals(final Object o) {
        boolean result = false;

        if (o != null) {
         // Any SpeechKitButtonPressed implementation qualifies, and type() is not part of the
         // comparison.
         if (o instanceof SpeechKitButtonPressed) {
              SpeechKitButtonPressed thatObject = (SpeechKitButtonPressed)o;

              result = true;

                                          UiSource thatRoot = thatObject.source();
              UiSource thisRoot = this.source();

              // Exactly one null side makes the field differ, both null makes it match without
              // calling equals(), and identical objects match outright.
              boolean theSame =
                  (this == thatObject) ||
              ((((thisRoot == null) && (thatRoot != null)) ||
              ((thisRoot != null) && (thatRoot == null))) == false);

              result = theSame &&
              (((thisRoot == null) || (thatRoot == null)) || thisRoot.equals(thatRoot));

                            // The remaining fields are only compared once the sources have
                            // matched.
                            if (result) {

                                                                TimeContext thatRoot0 = thatObject.timeContext();
                TimeContext thisRoot0 = this.timeContext();

                boolean theSame0 =
                    (this == thatObject) ||
                ((((thisRoot0 == null) && (thatRoot0 != null)) ||
                ((thisRoot0 != null) && (thatRoot0 == null))) == false);

                result = theSame0 &&
                (((thisRoot0 == null) || (thatRoot0 == null)) || thisRoot0.equals(thatRoot0));

                // sequenceNumber is checked before tags here. The order has no effect on the
                // result, since every step is ANDed into it.
                result = result && (this.sequenceNumber() == thatObject.sequenceNumber());

                                                                EventTagType thatRoot1 = thatObject.tags();
                EventTagType thisRoot1 = this.tags();

                boolean theSame1 =
                    (this == thatObject) ||
                ((((thisRoot1 == null) && (thatRoot1 != null)) ||
                ((thisRoot1 != null) && (thatRoot1 == null))) == false);

                result = result && theSame1 &&
                (((thisRoot1 == null) || (thatRoot1 == null)) || thisRoot1.equals(thatRoot1));

                                                                SpeechKitFragment thatRoot2 = thatObject.fragment();
                SpeechKitFragment thisRoot2 = this.fragment();

                boolean theSame2 =
                    (this == thatObject) ||
                ((((thisRoot2 == null) && (thatRoot2 != null)) ||
                ((thisRoot2 != null) && (thatRoot2 == null))) == false);

                // Enum fields compare by identity through equals(), so two events match only on
                // the same constants or when both are null.
                result = result && theSame2 &&
                (((thisRoot2 == null) || (thatRoot2 == null)) || thisRoot2.equals(thatRoot2));

                                                                SpeechKitButton thatRoot3 = thatObject.button();
                SpeechKitButton thisRoot3 = this.button();

                boolean theSame3 =
                    (this == thatObject) ||
                ((((thisRoot3 == null) && (thatRoot3 != null)) ||
                ((thisRoot3 != null) && (thatRoot3 == null))) == false);

                // button is the last field, and a mismatch here alone is enough to make the events
                // unequal.
                result = result && theSame3 &&
                (((thisRoot3 == null) || (thatRoot3 == null)) || thisRoot3.equals(thatRoot3));

                                }
            }
        }

        return result;
    }

    /**
     * The deprecated aliases forward to the plain accessors, so both names always return the same
     * value.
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
   final public SpeechKitFragment getFragment() {
      return fragment();
   }

   @Deprecated
   final public SpeechKitButton getButton() {
      return button();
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
