/*
 * Builder for ApplicationPresentEvent. It adds the visible flag to the inherited header setters
 * and returns its own type from each so calls can be chained. build() hands the values to the
 * event constructor. safeBuild() catches any exception from build() and returns a client error
 * event carrying the message, stack trace and sender instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationPresentEvent$Builder extends ApplicationEvent$Builder {

  /**
   * Stays false when visible(...) is never called.
   */
  protected boolean visible;

  public ApplicationPresentEvent$Builder visible(boolean value) {
    visible = value;
    return this;
  }

  public ApplicationPresentEvent$Builder source(ApplicationSource value) {
    super.source(value);
    return this;
  }

  @Override()
  public ApplicationPresentEvent$Builder timeContext(TimeContext value) {
    super.timeContext(value);
    return this;
  }

  @Override()
  public ApplicationPresentEvent$Builder tags(EventTagType value) {
    super.tags(value);
    return this;
  }

  @Override()
  public ApplicationPresentEvent$Builder sequenceNumber(long value) {
    super.sequenceNumber(value);
    return this;
  }

  @Override()
  public ApplicationPresentEvent build() {
    // A non-null source that is not an ApplicationSource makes this cast throw, and safeBuild
    // reports that as an error event.
    return new ApplicationPresentEvent$ApplicationPresentEventImpl((ApplicationSource) source,
            timeContext,
            tags,
            sequenceNumber,
            visible);
  }

  @Override()
  public BaseEvent safeBuild() {
    BaseEvent result;
    try {
      result = build();
    } catch (Exception exception) {
      final CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
      final StringWriter stringWriter = new StringWriter();
      final PrintWriter printWriter = new PrintWriter(stringWriter);
      printWriter.println(exception.getMessage());
      exception.printStackTrace(printWriter);
      printWriter.flush();
      UserId sender = null;
      // Without a ClientSource the sender is unknown, so an all-null UserId is wrapped in a new
      // ClientSource for the error event.
      if (source == null || !(source instanceof ClientSource)) {
        sender = new UserId(null, null, null, null, null, null);
        errorBuilder.source(new ClientSource(sender));
      } else {
        sender = ((ClientSource) source).getSender();
        errorBuilder.source((ClientSource) source);
      }
      errorBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
      errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      result = errorBuilder.build();
    }
    return result;
  }
}
