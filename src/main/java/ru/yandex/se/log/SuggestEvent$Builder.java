/*
 * Gathers the fields of a suggestion event through chained setters and produces an immutable
 * SuggestEvent. Setters store values unchanged and return this builder, and the inherited setters
 * are re-declared so chaining keeps this type. safeBuild calls build, and if build throws, it
 * returns an error event instead. That event carries the exception text and a sender taken from
 * the source when the source is a ClientSource.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SuggestEvent$Builder extends UiEvent$Builder {

  protected SuggestType suggestType;

  public SuggestEvent$Builder suggestType(SuggestType suggestType) {
    this.suggestType = suggestType;
    return this;
  }

  protected SuggestActionType suggestActionType;

  public SuggestEvent$Builder suggestActionType(SuggestActionType suggestActionType) {
    this.suggestActionType = suggestActionType;
    return this;
  }

  protected SuggestSourceType suggestSourceType;

  public SuggestEvent$Builder suggestSourceType(SuggestSourceType suggestSourceType) {
    this.suggestSourceType = suggestSourceType;
    return this;
  }

  /**
   * Stored exactly as given, so null and an empty string stay distinct in the built event and in
   * its equals.
   */
  protected String query;

  public SuggestEvent$Builder query(String query) {
    this.query = query;
    return this;
  }

  public SuggestEvent$Builder source(UiSource source) {
    super.source(source);
    return this;
  }

  public SuggestEvent$Builder timeContext(TimeContext timeContext) {
    super.timeContext(timeContext);
    return this;
  }

  public SuggestEvent$Builder tags(EventTagType tags) {
    super.tags(tags);
    return this;
  }

  public SuggestEvent$Builder sequenceNumber(long sequenceNumber) {
    super.sequenceNumber(sequenceNumber);
    return this;
  }

  public SuggestEvent build() {
    // A source that is not a UiSource makes this cast throw ClassCastException, which safeBuild
    // catches and reports as an error event.
    return new SuggestEvent$SuggestEventImpl((UiSource) source, timeContext, tags, sequenceNumber, suggestType, suggestActionType, suggestSourceType, query);
  }

  public BaseEvent safeBuild() {
    try {
      return build();
    } catch (Exception e) {
      CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
      final StringWriter messageWriter = new StringWriter();
      final PrintWriter messagePrinter = new PrintWriter(messageWriter);
      messagePrinter.println(e.getMessage());
      e.printStackTrace(messagePrinter);
      messagePrinter.flush();
      final UserId userId;
      // For a null source, instanceof is false, so the else branch builds the sender from a UserId
      // with all six parts null.
      if (this.source != null && this.source instanceof ClientSource) {
        ClientSource clientSource = (ClientSource) this.source;
        userId = clientSource.getSender();
        builder.source(clientSource);
      } else {
        userId = new UserId(null, null, null, null, null, null);
        builder.source(new ClientSource(userId));
      }
      builder.errorContext(new ErrorContext(new ZippedString(messageWriter.toString()), userId));
      builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      return builder.build();
    }
  }

} // end of class SuggestEvent$Builder
