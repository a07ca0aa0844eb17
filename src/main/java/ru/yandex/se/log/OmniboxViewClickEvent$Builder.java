/*
 * Gathers the fields of an omnibox control click event through chained setters and turns them into
 * an OmniboxViewClickEvent$OmniboxViewClickEventImpl with final fields. Each setter, including the
 * inherited ones it overrides, returns this builder typed as the subclass, so view() stays
 * reachable mid-chain. safeBuild() wraps build() and replaces any exception with an error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class OmniboxViewClickEvent$Builder extends ScopedUiEvent.Builder {
  /**
   * Stays null until view() is called, and build() passes it on unchecked.
   */
  protected OmniboxViewType view;
  
  public OmniboxViewClickEvent$Builder view(final OmniboxViewType view) {
    this.view = view;
    return this;
  }
  
  @Override
  public OmniboxViewClickEvent$Builder source(final UiSource source) {
    super.source(source);
    return this;
  }
  
  @Override
  public OmniboxViewClickEvent$Builder timeContext(final TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }
  
  @Override
  public OmniboxViewClickEvent$Builder tags(final EventTagType tags) {
    super.tags(tags);
    return this;
  }
  
  @Override
  public OmniboxViewClickEvent$Builder sequenceNumber(final long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }
  
  @Override
  public OmniboxViewClickEvent$Builder scope(final ScopeType scope) {
    super.scope(scope);
    return this;
  }
  
  @Override
  public OmniboxViewClickEvent build() {
    // Values pass through with no checks, and the UiSource cast throws ClassCastException if
    // source holds another type.
    return new OmniboxViewClickEvent$OmniboxViewClickEventImpl((UiSource) source, timeContext, tags, sequenceNumber, scope, view);
  }
  
  /**
   * On an Exception from build(), returns a CreationClientEventErrorEvent carrying the message and
   * stack trace instead; Errors still propagate.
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
      // Without a ClientSource, the error event gets a placeholder sender whose six UserId fields
      // are all null.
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
