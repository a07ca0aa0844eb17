/*
 * Gathers severity, component and message on top of the inherited device-event fields and builds
 * an immutable TechInfoEventImpl. The inherited setters forward to the parent and return this
 * class, so chaining keeps access to the new setters. safeBuild catches exceptions from build and
 * substitutes a creation-error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class TechInfoEvent$Builder extends DeviceEvent$Builder {

  protected TechEventSeverity severity;
  protected String component;
  protected String message;

  public TechInfoEvent$Builder source (DeviceSource source) { 
    super.source(source);
    return this;
  }

  public TechInfoEvent$Builder timeContext (TimeContext timeContext) { 
    super.timeContext(timeContext);
    return this;
  }

  public TechInfoEvent$Builder tags (EventTagType tags) { 
    super.tags(tags);
    return this;
  }

  public TechInfoEvent$Builder sequenceNumber (long sequenceNumber) { 
    super.sequenceNumber(sequenceNumber);
    return this;
  }


  /**
   * Unset fields stay null and reach the event as null; nothing here checks them.
   */
  public TechInfoEvent$Builder severity (TechEventSeverity severity) { 
    this.severity = severity;
    return this;
  }

  public TechInfoEvent$Builder component (String component) { 
    this.component = component;
    return this;
  }

  public TechInfoEvent$Builder message (String message) { 
    this.message = message;
    return this;
  }

  public TechInfoEvent build() {
    // Throws ClassCastException if the stored source is not a DeviceSource.
    return new TechInfoEvent$TechInfoEventImpl((DeviceSource) this.source,
      this.timeContext,
      this.tags,
      this.sequenceNumber,
      this.severity,
      this.component,
      this.message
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
      // For a source that is also a ClientSource, its sender is reused; otherwise a ClientSource
      // around an all-null UserId is used.
      if (source != null && source instanceof ClientSource) {
        userId = ((ClientSource) source).getSender();
        cceeb.source((ClientSource) source);
      } else {
        userId = new UserId(null,null,null,null,null,null);
        cceeb.source(new ClientSource(userId));
      }
      cceeb.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
      // The error event is stamped with the current wall-clock time in milliseconds and a null
      // second TimeContext argument.
      cceeb.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      res = cceeb.build();
    }
    return res;
  }
}
