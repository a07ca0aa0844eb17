/*
 * Collects the fields of the event recording whether the user confirmed opening a link, and builds
 * an OpenLinksInYaBroClickEvent$OpenLinksInYaBroClickEventImpl with final fields. Setters return
 * this builder typed as the subclass, so accepted() can follow inherited setters in one chain.
 * safeBuild() turns any exception from build() into an error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class OpenLinksInYaBroClickEvent$Builder extends UiEvent$Builder {
  /**
   * Defaults to false when accepted() is never called, so an unset flag cannot be told apart from
   * a refusal.
   */
  protected boolean accepted;
  
  public OpenLinksInYaBroClickEvent$Builder accepted(final boolean accepted) {
    this.accepted = accepted;
    return this;
  }
  
  public OpenLinksInYaBroClickEvent$Builder source(final UiSource source) {
    super.source(source);
    return this;
  }
  
  @Override
  public OpenLinksInYaBroClickEvent$Builder timeContext(final TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  
  @Override
  public OpenLinksInYaBroClickEvent$Builder tags(final EventTagType tags) {
    super.tags(tags);
    return this;
  }
  
  @Override
  public OpenLinksInYaBroClickEvent$Builder sequenceNumber(final long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }
  
  @Override
  public OpenLinksInYaBroClickEvent build() {
    // The UiSource cast throws ClassCastException if source holds another type.
    return new OpenLinksInYaBroClickEvent$OpenLinksInYaBroClickEventImpl((UiSource) source, timeContext, tags, sequenceNumber, accepted);
  }
  
  /**
   * Returns the event from build(), or on an Exception a CreationClientEventErrorEvent with the
   * message, the stack trace, a sender from a ClientSource source or an all-null placeholder, and
   * a current-time stamp.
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
