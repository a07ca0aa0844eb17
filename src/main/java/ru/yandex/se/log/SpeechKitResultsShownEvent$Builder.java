/*
 * Builds SpeechKitResultsShownEvent values from the source, time context, tags, sequence number
 * and scope that the parent ScopedApplicationEvent.Builder stores. Each setter hands its value to
 * the parent and returns this builder, so calls can be chained. build passes those parent fields
 * to the Impl constructor. safeBuild wraps build and, if it throws, returns a
 * CreationClientEventErrorEvent holding the exception text instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SpeechKitResultsShownEvent$Builder extends ScopedApplicationEvent.Builder 
{
  

  public SpeechKitResultsShownEvent build()
  {
      // The cast throws ClassCastException if the stored source is not an ApplicationSource;
      // safeBuild turns that into an error event.
      return new SpeechKitResultsShownEvent$SpeechKitResultsShownEventImpl(
      (ApplicationSource)super.source, 
      super.timeContext, 
      super.tags, 
      super.sequenceNumber, 
      super.scope 
      );
  }

  @Override
  public BaseEvent safeBuild() {
    BaseEvent answer = null;
    try {
    // Any Exception from build is caught below, so safeBuild returns either the event or an error
    // event.
    answer = this.build();
    } catch (Exception ex) {
      CreationClientEventErrorEvent$Builder err = new CreationClientEventErrorEvent$Builder();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);

      pw.println(ex.getMessage());
      // The message comes first, then the full stack trace; both end up in one string.
      ex.printStackTrace(pw);
      pw.flush();

      UserId sourceId;
      // Only a ClientSource supplies a sender; any other source, or none, gets a UserId with all
      // six fields null.
      if (this.source != null && this.source instanceof ClientSource) {
        sourceId = ((ClientSource)this.source).getSender();
        err.source((ClientSource)this.source);
      } else {
        sourceId = new UserId(null, null, null, null, null, null);
        err.source(new ClientSource(sourceId));
      }
      err.errorContext(new ErrorContext(new ZippedString(sw.toString()), sourceId));
      // The error event gets the current wall-clock time, not the builder's timeContext.
      err.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      answer = err.build();
    }
    return answer;
  }

  public SpeechKitResultsShownEvent$Builder source(ApplicationSource source)
  {
    super.source(source);
    return this;
  }

  public SpeechKitResultsShownEvent$Builder timeContext(TimeContext timeContext)
  {
    super.timeContext(timeContext);
    return this;
  }

  public SpeechKitResultsShownEvent$Builder tags(EventTagType tags)
  {
    super.tags(tags);
    return this;
  }

  public SpeechKitResultsShownEvent$Builder sequenceNumber(long sequenceNumber)
  {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

  public SpeechKitResultsShownEvent$Builder scope(ScopeType scope)
  {
    super.scope(scope);
    return this;
  }

}
