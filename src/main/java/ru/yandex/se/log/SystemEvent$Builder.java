/*
 * Chains the four common client-event fields and builds a SystemEventImpl from them; unlike the
 * other builders here, it adds no fields of its own. safeBuild turns any exception from build into
 * a creation-error event that carries the message and stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SystemEvent$Builder extends ClientEvent$Builder {


  public SystemEvent$Builder source (ClientSource source) { 
    super.source(source);
    return this;
  }

  public SystemEvent$Builder timeContext (TimeContext timeContext) { 
    super.timeContext(timeContext);
    return this;
  }

  public SystemEvent$Builder tags (EventTagType tags) { 
    super.tags(tags);
    return this;
  }

  public SystemEvent$Builder sequenceNumber (long sequenceNumber) { 
    super.sequenceNumber(sequenceNumber);
    return this;
  }


  public SystemEvent build() {
    // A source that is not a SysSource makes this cast throw, which safeBuild then reports.
    return new SystemEvent$SystemEventImpl((SysSource) this.source,
      this.timeContext,
      this.tags,
      this.sequenceNumber
    );
  }

  public BaseEvent safeBuild() {
    BaseEvent res;
    try {
      res = build();
    } catch (Exception e) {
      CreationClientEventErrorEvent$Builder cceeb = new CreationClientEventErrorEvent$Builder();

      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      pw.println(e.getMessage());
      e.printStackTrace(pw);
      pw.flush();

      UserId userId;
      // The fallback user, for a source that is null or not a ClientSource, is a UserId of all
      // nulls.
      if (source != null && source instanceof ClientSource) {
        userId = ((ClientSource) source).getSender();
        cceeb.source((ClientSource) source);
      } else {
        userId = new UserId(null,null,null,null,null,null);
        cceeb.source(new ClientSource(userId));
      }
      cceeb.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
      cceeb.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      // This inner build is not wrapped, so an exception here propagates out of safeBuild.
      res = cceeb.build();
    }
    return res;
  }
}
