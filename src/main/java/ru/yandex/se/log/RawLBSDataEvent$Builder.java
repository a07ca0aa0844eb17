/*
 * Gathers raw LBS data (cell codes, a client id, a db number and a wifi string with two delimiter
 * strings) through chained setters and builds an immutable event from them. Shared fields come
 * from the inherited application-event builder, whose setters are re-declared here only to return
 * this type. build() copies every value into the implementation constructor with no checks.
 * safeBuild() turns an exception from build() into an error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class RawLBSDataEvent$Builder extends ApplicationEvent$Builder {
  /**
   * Int fields default to 0 and string fields to null when their setter is never called, and
   * build() passes those defaults through unchanged.
   */
  protected int locationAreaCode;
  protected int clientId;
  protected int mobileCountryCode;
  protected int mobileNetworkCode;
  protected int db;
  protected String wifis;
  /**
   * Delimiter strings are stored exactly as given; nothing here splits wifis with them.
   */
  protected String singleWifiPointDelimiter;
  protected String internalWifiDelimiter;

  public RawLBSDataEvent$Builder locationAreaCode(int v) {
    locationAreaCode = v;
    return this;
  }

  public RawLBSDataEvent$Builder clientId(int v) {
    clientId = v;
    return this;
  }

  public RawLBSDataEvent$Builder mobileCountryCode(int v) {
    mobileCountryCode = v;
    return this;
  }

  public RawLBSDataEvent$Builder mobileNetworkCode(int v) {
    mobileNetworkCode = v;
    return this;
  }

  public RawLBSDataEvent$Builder db(int v) {
    db = v;
    return this;
  }

  public RawLBSDataEvent$Builder wifis(String v) {
    wifis = v;
    return this;
  }

  public RawLBSDataEvent$Builder singleWifiPointDelimiter(String v) {
    singleWifiPointDelimiter = v;
    return this;
  }

  public RawLBSDataEvent$Builder internalWifiDelimiter(String v) {
    internalWifiDelimiter = v;
    return this;
  }

  public RawLBSDataEvent$Builder source(ApplicationSource v) {
    super.source(v);
    return this;
  }

  public RawLBSDataEvent$Builder timeContext(TimeContext v) {
    super.timeContext(v);
    return this;
  }

  public RawLBSDataEvent$Builder tags(EventTagType v) {
    super.tags(v);
    return this;
  }

  public RawLBSDataEvent$Builder sequenceNumber(long v) {
    super.sequenceNumber(v);
    return this;
  }

  public RawLBSDataEvent build() {
    return new ru.yandex.se.log.RawLBSDataEvent$RawLBSDataEventImpl((ru.yandex.se.log.ApplicationSource)source, timeContext, tags, sequenceNumber, locationAreaCode, clientId, mobileCountryCode, mobileNetworkCode, db, wifis, singleWifiPointDelimiter, internalWifiDelimiter);
  }

  /**
   * Any Exception from build() is caught and replaced, so the caller always gets a BaseEvent and
   * must check its type to tell a real event from the error event.
   */
  public BaseEvent safeBuild() {
    BaseEvent result;
    try {
      result = build();
    } catch (Exception e) {
      CreationClientEventErrorEvent$Builder errBuilder = new CreationClientEventErrorEvent$Builder();
      UserId sender;
      // The sender comes from the source only when it is a ClientSource. Otherwise a UserId with
      // all six parts null is used, wrapped in a new ClientSource.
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
      // Flushing before toString() makes sure everything printed has reached the StringWriter.
      printWriter.flush();
      errBuilder.errorContext(new ErrorContext(new ZippedString(body.toString()), sender));
      // The error event is stamped with the current wall-clock milliseconds at failure time, not
      // with the builder's own time context.
      errBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      result = errBuilder.build();
    };
    return result;
  }

}
