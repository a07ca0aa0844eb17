/*
 * Fluent builder for ApplicationPerformanceEvent, extending the application-event builder with a
 * measurement name and timestamp. Setters store values and return this builder type for chaining.
 * build creates the immutable implementation, and safeBuild converts any build exception into an
 * error event instead of throwing.
 */
package ru.yandex.se.log;

public class ApplicationPerformanceEvent$Builder extends ApplicationEvent$Builder  {

  protected String perfEventName;
  /**
   * A primitive long, so an unset timestamp builds as 0, while an unset name builds as null.
   */
  protected long perfEventTimestamp;

  public ApplicationPerformanceEvent$Builder perfEventName(String perfEventName) {
    this.perfEventName = perfEventName;
    return this;
  }
  public ApplicationPerformanceEvent$Builder perfEventTimestamp(long perfEventTimestamp) {
    this.perfEventTimestamp = perfEventTimestamp;
    return this;
  }

  public ApplicationPerformanceEvent$Builder source(ApplicationSource source) {
    super.source(source);
    return this;
  }
  @Override
  public ApplicationPerformanceEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  @Override
  public ApplicationPerformanceEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }
  @Override
  public ApplicationPerformanceEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }
  
  @Override
  public ApplicationPerformanceEvent build() {
    // The cast to ApplicationSource passes null; a value of any other type throws
    // ClassCastException, which safeBuild catches.
    return new ru.yandex.se.log.ApplicationPerformanceEvent$ApplicationPerformanceEventImpl((ApplicationSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.perfEventName, this.perfEventTimestamp);
  }
  @Override
  public BaseEvent safeBuild() { 
    BaseEvent res = null;
    try {res = this.build();}
    catch (Exception e) { 
      // The fallback records the exception message and stack trace in a ZippedString error
      // context. It takes the sender from a ClientSource source or else from a new UserId of six
      // nulls, and stamps the current time; a failure in builder.build() propagates.
      CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();

      java.io.StringWriter swriter = new java.io.StringWriter(); 
      java.io.PrintWriter pwriter = new java.io.PrintWriter(swriter);
      pwriter.println(e.getMessage());
      e.printStackTrace(pwriter);
      pwriter.flush();

      UserId sender = null;
      if (this.source != null && this.source instanceof ru.yandex.se.log.ClientSource) {
        sender = ((ClientSource)this.source).getSender();
        builder.source((ru.yandex.se.log.ClientSource)this.source);
      } else {
        sender = new UserId(null,null,null,null,null,null);
        builder.source(new ClientSource(sender));
      }

      builder.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(swriter.toString()), sender));
      builder.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));

      res = builder.build(); 
    }
    return res;
  }
}
