/*
 * Collects the values for an ApplicationPerformanceEvent2 one call at a time and turns them into
 * an immutable event. The header fields and the perfEventName and perfEventTimestamp values live
 * in the parent builder. This class adds eleven further fields and overrides the six parent
 * setters only so they return its own type, which keeps the new setters reachable in a chained
 * call. build() passes every value to the event constructor. safeBuild() turns any exception from
 * build() into an error event instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationPerformanceEvent2$Builder extends ApplicationPerformanceEvent$Builder {

  /**
   * Fields that are never set keep Java defaults, so build() produces null for launchType and
   * connection and 0 for every unset time.
   */
  protected AppLaunchType launchType;
  protected NetworkConnectionType connection;
  protected long totalTime;
  protected long appOnCreateStartedTime;
  protected long appOnCreateFinishedTime;
  protected long mainActivityOnCreateStartedTime;
  protected long mainActivityOnCreateFinishedTime;
  protected long mordaActivityOnCreateStartedTime;
  protected long mordaActivityOnResumeStartedTime;
  protected long mordaActivityOmniboxShownTime;
  protected long mordaActivityFirstCardShownTime;

  public ApplicationPerformanceEvent2$Builder launchType(AppLaunchType value) {
    launchType = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder connection(NetworkConnectionType value) {
    connection = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder totalTime(long value) {
    totalTime = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder appOnCreateStartedTime(long value) {
    appOnCreateStartedTime = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder appOnCreateFinishedTime(long value) {
    appOnCreateFinishedTime = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder mainActivityOnCreateStartedTime(long value) {
    mainActivityOnCreateStartedTime = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder mainActivityOnCreateFinishedTime(long value) {
    mainActivityOnCreateFinishedTime = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder mordaActivityOnCreateStartedTime(long value) {
    mordaActivityOnCreateStartedTime = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder mordaActivityOnResumeStartedTime(long value) {
    mordaActivityOnResumeStartedTime = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder mordaActivityOmniboxShownTime(long value) {
    mordaActivityOmniboxShownTime = value;
    return this;
  }

  public ApplicationPerformanceEvent2$Builder mordaActivityFirstCardShownTime(long value) {
    mordaActivityFirstCardShownTime = value;
    return this;
  }

  /**
   * Each override stores the value through the parent setter and returns this as the subclass
   * type. Without it, a chain such as source(x).totalTime(y) would lose access to the subclass
   * setters.
   */
  @Override()
  public ApplicationPerformanceEvent2$Builder source(ApplicationSource value) {
    super.source(value);
    return this;
  }

  @Override()
  public ApplicationPerformanceEvent2$Builder timeContext(TimeContext value) {
    super.timeContext(value);
    return this;
  }

  @Override()
  public ApplicationPerformanceEvent2$Builder tags(EventTagType value) {
    super.tags(value);
    return this;
  }

  @Override()
  public ApplicationPerformanceEvent2$Builder sequenceNumber(long value) {
    super.sequenceNumber(value);
    return this;
  }

  @Override()
  public ApplicationPerformanceEvent2$Builder perfEventName(String value) {
    super.perfEventName(value);
    return this;
  }

  @Override()
  public ApplicationPerformanceEvent2$Builder perfEventTimestamp(long value) {
    super.perfEventTimestamp(value);
    return this;
  }

  @Override()
  public ApplicationPerformanceEvent2 build() {
    // source is cast to ApplicationSource, so a non-null source of any other type makes build()
    // throw ClassCastException. safeBuild catches that case.
    return new ApplicationPerformanceEvent2$ApplicationPerformanceEvent2Impl((ApplicationSource) source,
            timeContext,
            tags,
            sequenceNumber,
            perfEventName,
            perfEventTimestamp,
            launchType,
            connection,
            totalTime,
            appOnCreateStartedTime,
            appOnCreateFinishedTime,
            mainActivityOnCreateStartedTime,
            mainActivityOnCreateFinishedTime,
            mordaActivityOnCreateStartedTime,
            mordaActivityOnResumeStartedTime,
            mordaActivityOmniboxShownTime,
            mordaActivityFirstCardShownTime);
  }

  @Override()
  public BaseEvent safeBuild() {
    BaseEvent result;
    try {
      result = build();
    } catch (Exception exception) {
      // The exception message followed by its stack trace is written into one string, which
      // becomes the zipped error text.
      final CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
      final StringWriter stringWriter = new StringWriter();
      final PrintWriter printWriter = new PrintWriter(stringWriter);
      printWriter.println(exception.getMessage());
      exception.printStackTrace(printWriter);
      printWriter.flush();
      UserId sender = null;
      // A null or non-ClientSource source cannot identify a sender, so an empty UserId with all
      // six parts null is wrapped in a fresh ClientSource. Otherwise the builder's own client
      // source and its sender are reused.
      if (source == null || !(source instanceof ClientSource)) {
        sender = new UserId(null, null, null, null, null, null);
        errorBuilder.source(new ClientSource(sender));
      } else {
        sender = ((ClientSource) source).getSender();
        errorBuilder.source((ClientSource) source);
      }
      errorBuilder.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), sender));
      // The error event is stamped with the current time in milliseconds rather than the time
      // context set on this builder, and the second TimeContext argument is null.
      errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      result = errorBuilder.build();
    }
    return result;
  }
}
