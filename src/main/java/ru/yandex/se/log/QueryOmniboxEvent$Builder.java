/*
 * Collects the fields of an omnibox query event through chained setters and turns them into an
 * immutable event. The shared fields (source, time context, tags, sequence number, scope) live in
 * the inherited builder, and the setters here only call the parent and return this builder so
 * chains keep the narrow type. build() hands the values straight to the implementation
 * constructor. safeBuild() wraps that call and returns an error event when it throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class QueryOmniboxEvent$Builder extends ScopedUiEvent.Builder {
  /**
   * Stays null until eventType() is called, and build() passes that null along unchanged.
   */
  protected QueryOmniboxEventType eventType;

  public QueryOmniboxEvent$Builder eventType(QueryOmniboxEventType v) {
    eventType = v;
    return this;
  }

  public QueryOmniboxEvent$Builder source(UiSource v) {
    super.source(v);
    return this;
  }

  public QueryOmniboxEvent$Builder timeContext(TimeContext v) {
    super.timeContext(v);
    return this;
  }

  public QueryOmniboxEvent$Builder tags(EventTagType v) {
    super.tags(v);
    return this;
  }

  public QueryOmniboxEvent$Builder sequenceNumber(long v) {
    super.sequenceNumber(v);
    return this;
  }

  public QueryOmniboxEvent$Builder scope(ScopeType v) {
    super.scope(v);
    return this;
  }

  public QueryOmniboxEvent build() {
    return new ru.yandex.se.log.QueryOmniboxEvent$QueryOmniboxEventImpl((ru.yandex.se.log.UiSource)source, timeContext, tags, sequenceNumber, scope, eventType);
  }

  /**
   * An Exception from build() never escapes: it yields a CreationClientEventErrorEvent whose body
   * is the message line followed by the stack trace.
   */
  public BaseEvent safeBuild() {
    BaseEvent result;
    try {
      result = build();
    } catch (Exception e) {
      CreationClientEventErrorEvent$Builder errBuilder = new CreationClientEventErrorEvent$Builder();
      UserId sender;
      if ((source != null) && (source instanceof ClientSource)) {
        sender = ((ClientSource)source).getSender();
        errBuilder.source((ClientSource)source);
      } else {
        sender = new UserId(null, null, null, null, null, null);
        errBuilder.source(new ClientSource(sender));
      }
      StringWriter body = new StringWriter();
      PrintWriter printWriter = new PrintWriter(body);
      printWriter.println(e.getMessage());
      e.printStackTrace(printWriter);
      printWriter.flush();
      errBuilder.errorContext(new ErrorContext(new ZippedString(body.toString()), sender));
      errBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      result = errBuilder.build();
    };
    return result;
  }

}
