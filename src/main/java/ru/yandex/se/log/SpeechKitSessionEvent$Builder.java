/*
 * Builds SpeechKitSessionEvent values. source, timeContext, tags and sequenceNumber are held by
 * the parent ApplicationEvent$Builder. The six session timing longs and the partialResults string
 * are held in this class. Setters return this builder so calls can be chained. build copies every
 * value into the Impl constructor. safeBuild catches any exception from build and returns a
 * CreationClientEventErrorEvent that carries the message and stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SpeechKitSessionEvent$Builder extends ApplicationEvent$Builder 
{
  
  /**
   * Fields left unset reach build as 0, or as null for partialResults; nothing checks that they
   * were set.
   */
  protected long recordingStopped;
  protected long firstSoundBufferSent;
  protected long firstDataReceived;
  protected long lastSoundBufferSent;
  protected long endWithResult;
  protected long startVoiceAnswer;
  protected String partialResults;

  public SpeechKitSessionEvent build()
  {
      // The arguments must follow the Impl constructor's parameter order. The six timing values
      // are all long, so swapping two of them still compiles but stores them in the wrong fields.
      return new SpeechKitSessionEvent$SpeechKitSessionEventImpl(
      (ApplicationSource)super.source, 
      super.timeContext, 
      super.tags, 
      super.sequenceNumber, 
      this.recordingStopped, 
      this.firstSoundBufferSent, 
      this.firstDataReceived, 
      this.lastSoundBufferSent, 
      this.endWithResult, 
      this.startVoiceAnswer, 
      this.partialResults 
      );
  }

  @Override
  public BaseEvent safeBuild() {
    BaseEvent answer = null;
    try {
    // Any Exception thrown here is turned into an error event below, so callers never see it.
    answer = this.build();
    } catch (Exception ex) {
      CreationClientEventErrorEvent$Builder err = new CreationClientEventErrorEvent$Builder();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);

      pw.println(ex.getMessage());
      ex.printStackTrace(pw);
      pw.flush();

      UserId sourceId;
      // A sender is taken only from a ClientSource; otherwise a UserId with all six fields null is
      // built.
      if (this.source != null && this.source instanceof ClientSource) {
        sourceId = ((ClientSource)this.source).getSender();
        err.source((ClientSource)this.source);
      } else {
        sourceId = new UserId(null, null, null, null, null, null);
        err.source(new ClientSource(sourceId));
      }
      err.errorContext(new ErrorContext(new ZippedString(sw.toString()), sourceId));
      // The error is stamped with the current time, not with this builder's timeContext.
      err.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      answer = err.build();
    }
    return answer;
  }

  /**
   * Each setter overwrites the previous value (the last call wins) and does no validation.
   */
  public SpeechKitSessionEvent$Builder recordingStopped(long recordingStopped)
  {
    this.recordingStopped = recordingStopped;
    return this;
  }

  public SpeechKitSessionEvent$Builder firstSoundBufferSent(long firstSoundBufferSent)
  {
    this.firstSoundBufferSent = firstSoundBufferSent;
    return this;
  }

  public SpeechKitSessionEvent$Builder firstDataReceived(long firstDataReceived)
  {
    this.firstDataReceived = firstDataReceived;
    return this;
  }

  public SpeechKitSessionEvent$Builder lastSoundBufferSent(long lastSoundBufferSent)
  {
    this.lastSoundBufferSent = lastSoundBufferSent;
    return this;
  }

  public SpeechKitSessionEvent$Builder endWithResult(long endWithResult)
  {
    this.endWithResult = endWithResult;
    return this;
  }

  public SpeechKitSessionEvent$Builder startVoiceAnswer(long startVoiceAnswer)
  {
    this.startVoiceAnswer = startVoiceAnswer;
    return this;
  }

  public SpeechKitSessionEvent$Builder partialResults(String partialResults)
  {
    this.partialResults = partialResults;
    return this;
  }

  /**
   * These overrides return this builder's own type, so a chain can go on to the session setters
   * after setting a parent field.
   */
  public SpeechKitSessionEvent$Builder source(ApplicationSource source)
  {
    super.source(source);
    return this;
  }

  public SpeechKitSessionEvent$Builder timeContext(TimeContext timeContext)
  {
    super.timeContext(timeContext);
    return this;
  }

  public SpeechKitSessionEvent$Builder tags(EventTagType tags)
  {
    super.tags(tags);
    return this;
  }

  public SpeechKitSessionEvent$Builder sequenceNumber(long sequenceNumber)
  {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

}
