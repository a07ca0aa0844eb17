/*
 * Builds immutable UI back-pressed events from the five fields inherited from the scoped UI event
 * builder. Each overridden setter calls super and returns this builder typed as the subclass, so
 * chained calls stay on this type. build() passes the fields to the Impl constructor, and
 * safeBuild() catches any exception from build() and returns a creation-error event that carries
 * the stack trace instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressWarnings("unchecked")
public class YellowSkinUiBackPressedEvent$Builder extends ScopedUiEvent.Builder {



  @Override
  public YellowSkinUiBackPressedEvent$Builder source(UiSource value) {
    super.source(value);
    return this;
  }


  @Override
  public YellowSkinUiBackPressedEvent$Builder timeContext(TimeContext value) {
    super.timeContext(value);
    return this;
  }


  @Override
  public YellowSkinUiBackPressedEvent$Builder tags(EventTagType value) {
    super.tags(value);
    return this;
  }


  @Override
  public YellowSkinUiBackPressedEvent$Builder sequenceNumber(long value) {
    super.sequenceNumber(value);
    return this;
  }


  @Override
  public YellowSkinUiBackPressedEvent$Builder scope(ScopeType value) {
    super.scope(value);
    return this;
  }


  @Override
  public YellowSkinUiBackPressedEvent build() {
    // A source that is not a UiSource makes this cast throw ClassCastException, which safeBuild
    // turns into an error event.
    return new YellowSkinUiBackPressedEvent$YellowSkinUiBackPressedEventImpl((UiSource)source, timeContext, tags, sequenceNumber, scope);
  }

  @Override
  public BaseEvent safeBuild() {
    BaseEvent e;
    try {
      e = build();
    }
    catch(Exception ex) {
      CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      // The message and then the stack trace are written into sw; the flush is needed before
      // sw.toString() reads it.
      pw.println(ex.getMessage());
      ex.printStackTrace(pw);
      pw.flush();

      final UserId senderUserId;
      // Only a ClientSource supplies a sender; otherwise an all-null UserId is used and wrapped in
      // a new ClientSource.
      if (source == null || !(source instanceof ClientSource)) {
        senderUserId = new UserId(null, null, null, null, null, null);
        errorEventBuilder.source(new ClientSource(senderUserId));
      } else {
        senderUserId = ((ClientSource)source).getSender();
        errorEventBuilder.source((ClientSource)source);
      }

      ErrorContext ec = new ErrorContext(new ZippedString(sw.toString()), senderUserId);
      errorEventBuilder.errorContext(ec);
      // The error event gets the current time, not this builder's timeContext.
      errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      e = errorEventBuilder.build();
    }
    return e;
  }
}
