/*
 * Immutable value class for a speech session event: the constructor stores eleven fields that
 * never change afterwards. These are the common event data plus six long timings and a
 * partial-results string. type is fixed to SPEECHKITSESSIONEVENT, and undead and solicited are
 * fixed to false. hashCode and equals both use every field, so equal events hash alike. The
 * deprecated prefixed getters return the same values as the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final  class SpeechKitSessionEvent$SpeechKitSessionEventImpl implements SpeechKitSessionEvent {

  /**
   * Stores each argument unchanged; nulls are accepted for the object fields and partialResults.
   */
  public SpeechKitSessionEvent$SpeechKitSessionEventImpl(ApplicationSource source, TimeContext timeContext, EventTagType tags, long sequenceNumber, long recordingStopped, long firstSoundBufferSent, long firstDataReceived, long lastSoundBufferSent, long endWithResult, long startVoiceAnswer, String partialResults)
  {
      this.source = source;

      this.timeContext = timeContext;

      this.tags = tags;

      this.sequenceNumber = sequenceNumber;

      this.recordingStopped = recordingStopped;

      this.firstSoundBufferSent = firstSoundBufferSent;

      this.firstDataReceived = firstDataReceived;

      this.lastSoundBufferSent = lastSoundBufferSent;

      this.endWithResult = endWithResult;

      this.startVoiceAnswer = startVoiceAnswer;

      this.partialResults = partialResults;

  }

  private final ApplicationSource source;
  public final ApplicationSource source()
  {
     return source;
  }

  private final TimeContext timeContext;
  public final TimeContext timeContext()
  {
     return timeContext;
  }

  private final EventTagType tags;
  public final EventTagType tags()
  {
     return tags;
  }

  private final long sequenceNumber;
  public final long sequenceNumber()
  {
     return sequenceNumber;
  }

  private final long recordingStopped;
  public final long recordingStopped()
  {
     return recordingStopped;
  }

  private final long firstSoundBufferSent;
  public final long firstSoundBufferSent()
  {
     return firstSoundBufferSent;
  }

  private final long firstDataReceived;
  public final long firstDataReceived()
  {
     return firstDataReceived;
  }

  private final long lastSoundBufferSent;
  public final long lastSoundBufferSent()
  {
     return lastSoundBufferSent;
  }

  private final long endWithResult;
  public final long endWithResult()
  {
     return endWithResult;
  }

  private final long startVoiceAnswer;
  public final long startVoiceAnswer()
  {
     return startVoiceAnswer;
  }

  private final String partialResults;
  public final String partialResults()
  {
     return partialResults;
  }

  public final EventTypeEnum type() 
  {
    return EventTypeEnum.SPEECHKITSESSIONEVENT;
  }

  /**
   * Both flags are constants for this type, not taken from the constructor.
   */
  public final boolean undead() 
  {
    return false;
  }

  public final boolean solicited() 
  {
    return false;
  }

  
  /**
   * Cached hash, with 0 meaning "not yet computed"; an event whose real hash is 0 recomputes it on
   * every call.
   */
  private int hashCode = 0;
  @Override
  public final int hashCode() {
    if (hashCode == 0) {
      // The hash covers all eleven fields, as equals does.
      ArrayList<Object> data = new ArrayList<Object>();
        data.add(source());
        data.add(timeContext());
        data.add(tags());
        // The timing fields and partial results are hashed as well as compared.
        data.add(Long.valueOf(sequenceNumber ()));

        data.add(Long.valueOf(recordingStopped()));

        data.add(Long.valueOf(firstSoundBufferSent()));

        data.add(Long.valueOf(firstDataReceived()));

        data.add(Long.valueOf(lastSoundBufferSent()));

        data.add(Long.valueOf(endWithResult()));

        data.add(Long.valueOf(startVoiceAnswer()));

        data.add(partialResults());

      // Arrays.hashCode folds h = 31*h + elementHash starting at 1, with null counting as 0; for
      // example, a first entry of null gives 31*1 + 0 = 31 after one step, so the order of the
      // adds changes the result.
      hashCode = Arrays.hashCode(data.toArray(new Object[data.size()]));
    }
    return hashCode;
  }

  // all eleven fields take part in the comparison
  @Override
  public final boolean equals(Object o) {
    boolean answer = false;

    if (o == null)
    {
      //Cant be equals pass null 
      answer = false;
    } else if (o instanceof SpeechKitSessionEvent) {
      // Fields are read through the interface, so an instance of another SpeechKitSessionEvent
      // implementation can compare equal.
      SpeechKitSessionEvent e =(SpeechKitSessionEvent)o;
      {
        Object o1 = e.source();
        Object o2 = this.source();
        // Two nulls are equal; one null and one non-null are not.
        answer = (o2 == null && o1 == null) || (o2 != null && o1 != null && o2.equals(o1));





      }if (answer) {
        Object o1 = e.timeContext();
        Object o2 = this.timeContext();
        answer = (o2 == null && o1 == null) || (o2 != null && o1 != null && o2.equals(o1));





      }if (answer) {
        Object o1 = e.tags();
        Object o2 = this.tags();
        answer = (o2 == null && o1 == null) || (o2 != null && o1 != null && o2.equals(o1));
        // The && chain stops at the first mismatch. For example, if two events differ only in
        // endWithResult, say 100 against 200, the earlier checks pass, that check fails, and
        // answer is false. partialResults is compared with null on either side allowed.
        answer = answer && sequenceNumber() == e.sequenceNumber()
            && recordingStopped() == e.recordingStopped()
            && firstSoundBufferSent() == e.firstSoundBufferSent()
            && firstDataReceived() == e.firstDataReceived()
            && lastSoundBufferSent() == e.lastSoundBufferSent()
            && endWithResult() == e.endWithResult()
            && startVoiceAnswer() == e.startVoiceAnswer()
            && (partialResults() == null ? e.partialResults() == null : partialResults().equals(e.partialResults()));





      } else {
        // Reached when source or timeContext already differed, so answer is false here anyway.
        answer = false;
      }

    } else {
       answer = false;
    }

    return answer;
  }

  /**
   * The deprecated getters below only forward to the plain accessors.
   */
  @Deprecated
  public final ApplicationSource getSource()
  {
     return source();
  }

  @Deprecated
  public final TimeContext getTimeContext()
  {
     return timeContext();
  }

  @Deprecated
  public final EventTagType getTags()
  {
     return tags();
  }

  @Deprecated
  public final long getSequenceNumber()
  {
     return sequenceNumber();
  }

  @Deprecated
  public final long getRecordingStopped()
  {
     return recordingStopped();
  }

  @Deprecated
  public final long getFirstSoundBufferSent()
  {
     return firstSoundBufferSent();
  }

  @Deprecated
  public final long getFirstDataReceived()
  {
     return firstDataReceived();
  }

  @Deprecated
  public final long getLastSoundBufferSent()
  {
     return lastSoundBufferSent();
  }

  @Deprecated
  public final long getEndWithResult()
  {
     return endWithResult();
  }

  @Deprecated
  public final long getStartVoiceAnswer()
  {
     return startVoiceAnswer();
  }

  @Deprecated
  public final String getPartialResults()
  {
     return partialResults();
  }

  @Deprecated
  public final EventTypeEnum getType() 
  {
    return type();
  }

  @Deprecated
  public final boolean isUndead() 
  {
    return undead();
  }

  @Deprecated
  public final boolean isSolicited() 
  {
    return solicited();
  }

}
