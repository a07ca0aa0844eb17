/*
 * Collects the fields of an event for following a link inside a WebView through chained setters
 * and builds an OpenLinkFromWebViewEvent$OpenLinkFromWebViewEventImpl with final fields.
 * Overridden setters delegate to the superclass and return this builder typed as the subclass, so
 * uri() stays reachable in a chain. safeBuild() calls build() and turns any exception into an
 * error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class OpenLinkFromWebViewEvent$Builder extends UiEvent$Builder {
  /**
   * Null until uri() is called, and build() does not check it.
   */
  protected String uri;
  
  public OpenLinkFromWebViewEvent$Builder uri(final String uri) {
    this.uri = uri;
    return this;
  }
  
  public OpenLinkFromWebViewEvent$Builder source(final UiSource source) {
    super.source(source);
    return this;
  }
  
  @Override
  public OpenLinkFromWebViewEvent$Builder timeContext(final TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  
  @Override
  public OpenLinkFromWebViewEvent$Builder tags(final EventTagType tags) {
    super.tags(tags);
    return this;
  }
  
  @Override
  public OpenLinkFromWebViewEvent$Builder sequenceNumber(final long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }
  
  @Override
  public OpenLinkFromWebViewEvent build() {
    // The UiSource cast throws ClassCastException if source holds another type.
    return new OpenLinkFromWebViewEvent$OpenLinkFromWebViewEventImpl((UiSource) source, timeContext, tags, sequenceNumber, uri);
  }
  
  /**
   * When build() throws an Exception, the result is a CreationClientEventErrorEvent with the
   * message, the stack trace, the current time, and a sender taken from a ClientSource or else an
   * all-null placeholder.
   */
  @Override
  public BaseEvent safeBuild() {
    BaseEvent ret;
    
    try {
      ret = build();
    } catch (Exception e) {
      CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
      final StringWriter strw = new StringWriter();
      final PrintWriter prnw = new PrintWriter(strw);
      prnw.println(e.getMessage());
      e.printStackTrace(prnw);
      prnw.flush();
      
      UserId sender;
      if (source == null || !(source instanceof ClientSource)) {
        sender = new UserId(null, null, null, null, null, null);
        builder.source(new ClientSource(sender));
      } else {
        sender = ((ClientSource) source).getSender();
        builder.source((ClientSource) source);
      }
      
      builder.errorContext(new ErrorContext(new ZippedString(strw.toString()), sender));
      builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      
      ret = builder.build();
    }
    
    return ret;
  }
}
