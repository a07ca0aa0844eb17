/*
 * Fluent builder for the second sync-event form, extending the first form's builder with
 * installTime and lastUpdateTime. Every inherited setter is overridden only to return this builder
 * type, so a chain such as tags(t).installTime(x) still compiles after an inherited setter. build
 * creates the seven-field implementation, and safeBuild converts a build failure into an error
 * event.
 */
package ru.yandex.se.log;

public class ApplicationListSyncEvent2$Builder extends ApplicationListSyncEvent$Builder  {

  /**
   * Both timestamps stay null unless their setters are called; build passes them through as given.
   */
  protected Timestamp installTime;
  protected Timestamp lastUpdateTime;

  public ApplicationListSyncEvent2$Builder installTime(Timestamp installTime) {
    this.installTime = installTime;
    return this;
  }
  public ApplicationListSyncEvent2$Builder lastUpdateTime(Timestamp lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
    return this;
  }

  @Override
  public ApplicationListSyncEvent2$Builder source(SysSource source) {
    super.source(source);
    return this;
  }
  @Override
  public ApplicationListSyncEvent2$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  @Override
  public ApplicationListSyncEvent2$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }
  @Override
  public ApplicationListSyncEvent2$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }
  @Override
  public ApplicationListSyncEvent2$Builder application(Application application) {
    super.application(application);
    return this;
  }
  
  @Override
  public ApplicationListSyncEvent2 build() {
    // Casts source to SysSource as the first form's builder does; null passes the cast.
    return new ru.yandex.se.log.ApplicationListSyncEvent2$ApplicationListSyncEvent2Impl((SysSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.application, this.installTime, this.lastUpdateTime);
  }
  @Override
  public BaseEvent safeBuild() { 
    BaseEvent res = null;
    try {res = this.build();}
    catch (Exception e) { 
      // Same fallback as the first form's builder: the message and stack trace text go into a
      // ZippedString error context. The sender comes from a ClientSource source or else from a new
      // all-null UserId, and the time context holds the current time.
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
