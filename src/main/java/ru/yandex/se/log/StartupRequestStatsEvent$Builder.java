/*
 * Collects the fields of a startup request statistics event through chained setters and turns them
 * into an immutable event. Each setter stores its argument unchanged, without checks, and returns
 * this builder. The four inherited setters are re-declared so that chaining keeps this builder's
 * type. build reads the current fields into a new event on every call, and safeBuild wraps build
 * so that an exception becomes an error event instead of propagating.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StartupRequestStatsEvent$Builder extends ApplicationEvent$Builder {

  /**
   * Timing fields that are never set stay 0 and reach the event as 0.
   */
  protected long totalTime;

  public StartupRequestStatsEvent$Builder totalTime(long totalTime) {
    this.totalTime = totalTime;
    return this;
  }

  protected long requestStartedTime;

  public StartupRequestStatsEvent$Builder requestStartedTime(long requestStartedTime) {
    this.requestStartedTime = requestStartedTime;
    return this;
  }

  protected long responseStartedTime;

  public StartupRequestStatsEvent$Builder responseStartedTime(long responseStartedTime) {
    this.responseStartedTime = responseStartedTime;
    return this;
  }

  protected long responseParseStartedTime;

  public StartupRequestStatsEvent$Builder responseParseStartedTime(long responseParseStartedTime) {
    this.responseParseStartedTime = responseParseStartedTime;
    return this;
  }

  protected long responseParseFinishedTime;

  public StartupRequestStatsEvent$Builder responseParseFinishedTime(long responseParseFinishedTime) {
    this.responseParseFinishedTime = responseParseFinishedTime;
    return this;
  }

  protected long responseFinishedTime;

  public StartupRequestStatsEvent$Builder responseFinishedTime(long responseFinishedTime) {
    this.responseFinishedTime = responseFinishedTime;
    return this;
  }

  protected NetworkConnectionType connection;

  public StartupRequestStatsEvent$Builder connection(NetworkConnectionType connection) {
    this.connection = connection;
    return this;
  }

  protected RequestState state;

  public StartupRequestStatsEvent$Builder state(RequestState state) {
    this.state = state;
    return this;
  }

  public StartupRequestStatsEvent$Builder source(ApplicationSource source) {
    super.source(source);
    return this;
  }

  public StartupRequestStatsEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }

  public StartupRequestStatsEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }

  public StartupRequestStatsEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

  public StartupRequestStatsEvent build() {
    // If the inherited source holds something other than an ApplicationSource, this cast throws
    // ClassCastException, which safeBuild catches.
    return new StartupRequestStatsEvent$StartupRequestStatsEventImpl((ApplicationSource) source, timeContext, tags, sequenceNumber, totalTime, requestStartedTime, responseStartedTime, responseParseStartedTime, responseParseFinishedTime, responseFinishedTime, connection, state);
  }

  public BaseEvent safeBuild() {
    try {
      return build();
    } catch (Exception e) {
      CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
      final StringWriter messageWriter = new StringWriter();
      final PrintWriter messagePrinter = new PrintWriter(messageWriter);
      messagePrinter.println(e.getMessage());
      // The flush makes sure the message line and the full stack trace are in the StringWriter
      // before it is read below.
      e.printStackTrace(messagePrinter);
      messagePrinter.flush();
      final UserId userId;
      // A ClientSource source supplies both the error context's sender and the error event's
      // source. A null or other source instead gets a UserId with all six parts null, placed
      // inside a new ClientSource.
      if (this.source != null && this.source instanceof ClientSource) {
        ClientSource clientSource = (ClientSource) this.source;
        userId = clientSource.getSender();
        builder.source(clientSource);
      } else {
        userId = new UserId(null, null, null, null, null, null);
        builder.source(new ClientSource(userId));
      }
      builder.errorContext(new ErrorContext(new ZippedString(messageWriter.toString()), userId));
      // Stamped with the current time in milliseconds, not with any time the failed event carried.
      builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      return builder.build();
    }
  }

} // end of class StartupRequestStatsEvent$Builder
