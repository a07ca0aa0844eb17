/*
 * Collects the fields of a widget-removal UI event through chained setters and turns them into an
 * immutable event. build passes the collected values unchanged to the implementation constructor.
 * safeBuild wraps build so that any Exception it throws becomes a client-side creation-error event
 * instead of propagating. Inherited setters are re-declared to return this builder type, so a
 * chain can continue with the widget-specific setters.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class RemoveWidgetFromHomeScreenEvent$Builder extends UiEvent$Builder {
  /**
   * Plain ints with no range check; a setter that is never called leaves 0, which is passed on as
   * 0.
   */
  protected int screenId;
  protected int spanX;
  protected int spanY;
  protected Application widgetApp;

  public RemoveWidgetFromHomeScreenEvent$Builder screenId(int __value) {
    this.screenId = __value;
    return this;
  }

  public RemoveWidgetFromHomeScreenEvent$Builder spanX(int __value) {
    this.spanX = __value;
    return this;
  }

  public RemoveWidgetFromHomeScreenEvent$Builder spanY(int __value) {
    this.spanY = __value;
    return this;
  }

  public RemoveWidgetFromHomeScreenEvent$Builder widgetApp(Application __value) {
    this.widgetApp = __value;
    return this;
  }

  public RemoveWidgetFromHomeScreenEvent$Builder source(UiSource __value) {
    super.source(__value);
    return this;
  }

  @Override
  public RemoveWidgetFromHomeScreenEvent$Builder timeContext(TimeContext __value) {
    super.timeContext(__value);
    return this;
  }

  @Override
  public RemoveWidgetFromHomeScreenEvent$Builder tags(EventTagType __value) {
    super.tags(__value);
    return this;
  }

  @Override
  public RemoveWidgetFromHomeScreenEvent$Builder sequenceNumber(long __value) {
    super.sequenceNumber(__value);
    return this;
  }

  @Override
  public RemoveWidgetFromHomeScreenEvent build() {
    // Casts the inherited source to UiSource; a value of another type makes the cast throw, and
    // safeBuild turns that into an error event.
    return new RemoveWidgetFromHomeScreenEvent$RemoveWidgetFromHomeScreenEventImpl((UiSource)source, timeContext, tags, sequenceNumber, screenId, spanX, spanY, widgetApp);
  }

  @Override
  public BaseEvent safeBuild() {
    BaseEvent event;
    try {
      event = build();
    } catch (Exception e) {
      CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
      UserId userId;
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      pw.println(e.getMessage());
      e.printStackTrace(pw);
      pw.flush();
      // A ClientSource supplies both the error's user, taken from its sender, and the error
      // event's source. Any other or null source falls back to a UserId of six nulls wrapped in a
      // fresh ClientSource.
      if (source != null && source instanceof ClientSource) {
        userId = ((ClientSource)source).getSender();
        builder.source((ClientSource)source);
      } else {
        userId = new UserId(null, null, null, null, null, null);
        builder.source(new ClientSource(userId));
      }
      builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
      builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      event = builder.build();
    }
    return event;
  }
}
