/*
 * Collects fields for a system-default-browser event through chained setters and turns them into
 * an immutable SystemDefaultBrowserEventImpl. The four inherited setters only forward to the
 * parent builder and return this subclass, so a chain keeps its type and can still reach
 * packageName and hasDefaultBrowser. build passes every stored value along unchanged. safeBuild
 * wraps build and, on any exception, returns a creation-error event describing the failure
 * instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SystemDefaultBrowserEvent$Builder extends UiEvent$Builder {

  protected String packageName;
  protected SystemDefaultBrowserType hasDefaultBrowser;

  public SystemDefaultBrowserEvent$Builder source (UiSource source) { 
    super.source(source);
    return this;
  }

  public SystemDefaultBrowserEvent$Builder timeContext (TimeContext timeContext) { 
    super.timeContext(timeContext);
    return this;
  }

  public SystemDefaultBrowserEvent$Builder tags (EventTagType tags) { 
    super.tags(tags);
    return this;
  }

  public SystemDefaultBrowserEvent$Builder sequenceNumber (long sequenceNumber) { 
    super.sequenceNumber(sequenceNumber);
    return this;
  }


  public SystemDefaultBrowserEvent$Builder packageName (String packageName) { 
    this.packageName = packageName;
    return this;
  }

  public SystemDefaultBrowserEvent$Builder hasDefaultBrowser (SystemDefaultBrowserType hasDefaultBrowser) { 
    this.hasDefaultBrowser = hasDefaultBrowser;
    return this;
  }

  public SystemDefaultBrowserEvent build() {
    // The cast throws ClassCastException when the stored source is not a UiSource; safeBuild
    // catches that.
    return new SystemDefaultBrowserEvent$SystemDefaultBrowserEventImpl((UiSource) this.source,
      this.timeContext,
      this.tags,
      this.sequenceNumber,
      this.packageName,
      this.hasDefaultBrowser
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
      // The error text is the exception message on its own line, followed by the full stack trace.
      pw.println(e.getMessage());
      e.printStackTrace(pw);
      pw.flush();

      UserId userId;
      // A ClientSource keeps its sender as the error's user; anything else, including null, gets a
      // UserId of six nulls wrapped in a new ClientSource.
      if (source != null && source instanceof ClientSource) {
        userId = ((ClientSource) source).getSender();
        cceeb.source((ClientSource) source);
      } else {
        userId = new UserId(null,null,null,null,null,null);
        cceeb.source(new ClientSource(userId));
      }
      cceeb.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
      cceeb.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      res = cceeb.build();
    }
    return res;
  }
}
