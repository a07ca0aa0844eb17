/*
 * Fluent builder for ApplicationListSyncEvent. Setters store values and return this, build passes
 * them to the immutable implementation, and safeBuild turns any exception from build into an error
 * event instead of throwing. The application field is held here; the other four come from the
 * parent builder.
 */
package ru.yandex.se.log;

public class ApplicationListSyncEvent$Builder extends SystemEvent$Builder  {

  protected Application application;

  public ApplicationListSyncEvent$Builder application(Application application) {
    this.application = application;
    return this;
  }

  public ApplicationListSyncEvent$Builder source(SysSource source) {
    super.source(source);
    return this;
  }
  @Override
  public ApplicationListSyncEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  @Override
  public ApplicationListSyncEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }
  @Override
  public ApplicationListSyncEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }
  
  @Override
  public ApplicationListSyncEvent build() {
    // The cast to SysSource succeeds for null and throws ClassCastException for any other
    // non-SysSource value, which safeBuild catches.
    return new ru.yandex.se.log.ApplicationListSyncEvent$ApplicationListSyncEventImpl((SysSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.application);
  }
  @Override
  public BaseEvent safeBuild() { 
    BaseEvent res = null;
    try {res = this.build();}
    catch (Exception e) { 
      // The error event records the exception message line followed by its stack trace, so a null
      // message prints as the text null before the trace.
      CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();

      java.io.StringWriter swriter = new java.io.StringWriter(); 
      java.io.PrintWriter pwriter = new java.io.PrintWriter(swriter);
      pwriter.println(e.getMessage());
      e.printStackTrace(pwriter);
      pwriter.flush();

      UserId sender = null;
      // Reuses the sender of a ClientSource source; otherwise a fresh UserId built from six nulls
      // is used as sender and wrapped in a new ClientSource. The time context is stamped with the
      // current time at failure, and an exception from builder.build() itself is not caught.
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
