/*
 * Builds immutable mock-button-pressed events from the five fields inherited from the scoped UI
 * event builder, and adds no fields of its own. Each overridden setter stores its value through
 * super and returns this builder typed as the subclass, so calls can be chained. build() passes
 * the fields to the Impl constructor, and safeBuild() wraps build() so that any exception turns
 * into a creation-error event instead of being thrown.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressWarnings("unchecked")
public class YellowSkinMockButtonPressedEvent$Builder extends ScopedUiEvent.Builder {



  @Override
  public YellowSkinMockButtonPressedEvent$Builder source(UiSource value) {
    super.source(value);
    return this;
  }


  @Override
  public YellowSkinMockButtonPressedEvent$Builder timeContext(TimeContext value) {
    super.timeContext(value);
    return this;
  }


  @Override
  public YellowSkinMockButtonPressedEvent$Builder tags(EventTagType value) {
    super.tags(value);
    return this;
  }


  @Override
  public YellowSkinMockButtonPressedEvent$Builder sequenceNumber(long value) {
    super.sequenceNumber(value);
    return this;
  }


  @Override
  public YellowSkinMockButtonPressedEvent$Builder scope(ScopeType value) {
    super.scope(value);
    return this;
  }


  @Override
  public YellowSkinMockButtonPressedEvent build() {
    // If source is not a UiSource, the cast throws ClassCastException, which safeBuild catches; no
    // field is checked for null.
    return new YellowSkinMockButtonPressedEvent$YellowSkinMockButtonPressedEventImpl((UiSource)source, timeContext, tags, sequenceNumber, scope);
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
      // The message comes first, then the stack trace; the flush ensures sw holds all of it before
      // it is read.
      pw.println(ex.getMessage());
      ex.printStackTrace(pw);
      pw.flush();

      final UserId senderUserId;
      // A sender is taken only from a ClientSource; any other or null source gets an all-null
      // UserId wrapped in a new ClientSource.
      if (source == null || !(source instanceof ClientSource)) {
        senderUserId = new UserId(null, null, null, null, null, null);
        errorEventBuilder.source(new ClientSource(senderUserId));
      } else {
        senderUserId = ((ClientSource)source).getSender();
        errorEventBuilder.source((ClientSource)source);
      }

      ErrorContext ec = new ErrorContext(new ZippedString(sw.toString()), senderUserId);
      errorEventBuilder.errorContext(ec);
      // The timestamp is the current time, not the time context set on this builder.
      errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      e = errorEventBuilder.build();
    }
    return e;
  }
}
