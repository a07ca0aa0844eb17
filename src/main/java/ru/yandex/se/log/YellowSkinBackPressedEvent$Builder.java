/*
 * Builds immutable back-pressed events that carry a back action, on top of the inherited source,
 * time context, tags, sequence number and scope. Each setter stores its value, through super for
 * inherited fields, and returns this builder typed as the subclass, so chained calls can still
 * reach backAction. build() passes all collected fields to the Impl constructor. safeBuild() runs
 * build() and, on any exception, returns a creation-error event in its place.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

@SuppressWarnings("unchecked")
public class YellowSkinBackPressedEvent$Builder extends BackPressedEvent$Builder {

  protected YellowSkinBackAction backAction;


  public YellowSkinBackPressedEvent$Builder backAction(YellowSkinBackAction value) {
    this.backAction = value;
    return this;
  }


  @Override
  public YellowSkinBackPressedEvent$Builder source(UiSource value) {
    super.source(value);
    return this;
  }


  @Override
  public YellowSkinBackPressedEvent$Builder timeContext(TimeContext value) {
    super.timeContext(value);
    return this;
  }


  @Override
  public YellowSkinBackPressedEvent$Builder tags(EventTagType value) {
    super.tags(value);
    return this;
  }


  @Override
  public YellowSkinBackPressedEvent$Builder sequenceNumber(long value) {
    super.sequenceNumber(value);
    return this;
  }


  @Override
  public YellowSkinBackPressedEvent$Builder scope(ScopeType value) {
    super.scope(value);
    return this;
  }


  @Override
  public YellowSkinBackPressedEvent build() {
    // If source holds something other than a UiSource, this cast throws ClassCastException, which
    // safeBuild catches; backAction may be null, because nothing checks it.
    return new YellowSkinBackPressedEvent$YellowSkinBackPressedEventImpl((UiSource)source, timeContext, tags, sequenceNumber, scope, backAction);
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
      // The message goes first and the full stack trace after it; the flush makes sure everything
      // is in sw before sw.toString() reads it.
      pw.println(ex.getMessage());
      ex.printStackTrace(pw);
      pw.flush();

      final UserId senderUserId;
      // Only a ClientSource carries a sender, so a null or other source gets an all-null UserId
      // inside a fresh ClientSource, and the error event always has a ClientSource.
      if (source == null || !(source instanceof ClientSource)) {
        senderUserId = new UserId(null, null, null, null, null, null);
        errorEventBuilder.source(new ClientSource(senderUserId));
      } else {
        senderUserId = ((ClientSource)source).getSender();
        errorEventBuilder.source((ClientSource)source);
      }

      ErrorContext ec = new ErrorContext(new ZippedString(sw.toString()), senderUserId);
      errorEventBuilder.errorContext(ec);
      // The error event is stamped with the current wall-clock millis, not with the failed event's
      // timeContext.
      errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      e = errorEventBuilder.build();
    }
    return e;
  }
}
