/*
 * Builds unsent-events statistics fluently: the three long counters are kept here, the other
 * fields go through the parent builder, and every setter returns this. build hands all seven
 * values to UnsentEventsStats$UnsentEventsStatsImpl, and safeBuild converts any exception from
 * build into a CreationClientEventErrorEvent holding the message and stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class UnsentEventsStats$Builder extends ApplicationEvent$Builder {
  /**
   * Long fields start at 0, so any of the three counters left unset is built as 0 rather than
   * rejected.
   */
  protected long lastEventTs;

  public UnsentEventsStats$Builder lastEventTs(long lastEventTs) {
    this.lastEventTs = lastEventTs;
    return this;
  }
  protected long eventsSize;

  public UnsentEventsStats$Builder eventsSize(long eventsSize) {
    this.eventsSize = eventsSize;
    return this;
  }
  protected long eventsCount;

  public UnsentEventsStats$Builder eventsCount(long eventsCount) {
    this.eventsCount = eventsCount;
    return this;
  }

  public UnsentEventsStats$Builder source(ApplicationSource source) {
    super.source(source);
    return this;
  }


  @Override
  public UnsentEventsStats$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  @Override
  public UnsentEventsStats$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }


  @Override
  public UnsentEventsStats$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }
  @Override
  public UnsentEventsStats build()  {
    // The cast accepts null, so an unset source produces an event with a null source.
    return new UnsentEventsStats$UnsentEventsStatsImpl(
      (ApplicationSource)source, timeContext, tags, sequenceNumber,
      lastEventTs,
      eventsSize,
      eventsCount);
  }
  @Override
  public BaseEvent safeBuild() {
    try {
      return build();
    } catch (Exception e) {
      CreationClientEventErrorEvent$Builder errBuilder = new CreationClientEventErrorEvent$Builder();
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);   
      pw.println(e.getMessage());
      e.printStackTrace(pw);
      pw.flush();
      UserId uid;
      // Reuses a ClientSource as the error's source and takes its sender as the user; anything
      // else yields a ClientSource around an all-null UserId.
      if (source != null && source instanceof ClientSource) {
        uid = ((ClientSource)source).getSender();
        errBuilder.source((ClientSource)source);
      } else {
        uid = new UserId(null, null, null, null, null, null);
        errBuilder.source(new ClientSource(uid));
      }

      errBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));

      // The error event is stamped with the current time, not with the failed event's time
      // context.
      errBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      return errBuilder.build();
    }

  }
}
