/*
 * Collects the four common UI event fields for the event about a request to open a page in the
 * current browser, and builds an OpenLinksInYaBroShownEvent$OpenLinksInYaBroShownEventImpl with
 * final fields. The event has no fields of its own, so the overridden setters only narrow the
 * return type to this builder. safeBuild() converts any exception from build() into an error
 * event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class OpenLinksInYaBroShownEvent$Builder extends UiEvent$Builder {
  
  public OpenLinksInYaBroShownEvent$Builder source(final UiSource source) {
    super.source(source);
    return this;
  }
  
  @Override
  public OpenLinksInYaBroShownEvent$Builder timeContext(final TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  
  @Override
  public OpenLinksInYaBroShownEvent$Builder tags(final EventTagType tags) {
    super.tags(tags);
    return this;
  }
  
  @Override
  public OpenLinksInYaBroShownEvent$Builder sequenceNumber(final long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }
  
  @Override
  public OpenLinksInYaBroShownEvent build() {
    // Values pass through with no checks, and the UiSource cast throws ClassCastException if
    // source holds another type.
    return new OpenLinksInYaBroShownEvent$OpenLinksInYaBroShownEventImpl((UiSource) source, timeContext, tags, sequenceNumber);
  }
  
  /**
   * An Exception from build() yields a CreationClientEventErrorEvent with the message, stack
   * trace, sender and current time; Errors propagate.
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
