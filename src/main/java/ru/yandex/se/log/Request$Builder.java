/*
 * Gathers the fields of a server-side request event through chained setters and builds an
 * immutable Request from them. build hands every inherited and own field, in a fixed order, to the
 * implementation constructor. safeBuild runs build and, if it throws any Exception, returns a
 * server creation-error event that carries the exception text instead. Inherited setters are
 * re-declared to return this builder type, so chains keep access to the request-specific setters.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class Request$Builder extends BaseRequest$Builder {
  protected RequestId parentRequestId;
  protected Location location;
  protected Experiment experiment;
  protected Version appVersion;
  protected Platform platform;
  protected TimeZone timezone;
  protected Locale locale;
  /**
   * Primitive fields stay 0 and false when their setters are never called, and no range is
   * checked.
   */
  protected int regionId;
  protected boolean internal;
  protected String referer;

  public Request$Builder parentRequestId(RequestId __value) {
    this.parentRequestId = __value;
    return this;
  }

  public Request$Builder location(Location __value) {
    this.location = __value;
    return this;
  }

  public Request$Builder experiment(Experiment __value) {
    this.experiment = __value;
    return this;
  }

  public Request$Builder appVersion(Version __value) {
    this.appVersion = __value;
    return this;
  }

  public Request$Builder platform(Platform __value) {
    this.platform = __value;
    return this;
  }

  public Request$Builder timezone(TimeZone __value) {
    this.timezone = __value;
    return this;
  }

  public Request$Builder locale(Locale __value) {
    this.locale = __value;
    return this;
  }

  public Request$Builder regionId(int __value) {
    this.regionId = __value;
    return this;
  }

  public Request$Builder internal(boolean __value) {
    this.internal = __value;
    return this;
  }

  public Request$Builder referer(String __value) {
    this.referer = __value;
    return this;
  }

  @Override
  public Request$Builder source(ServerSource __value) {
    super.source(__value);
    return this;
  }

  @Override
  public Request$Builder timeContext(TimeContext __value) {
    super.timeContext(__value);
    return this;
  }

  @Override
  public Request$Builder tags(EventTagType __value) {
    super.tags(__value);
    return this;
  }

  @Override
  public Request$Builder requestId(RequestId __value) {
    super.requestId(__value);
    return this;
  }

  @Override
  public Request$Builder userId(UserId __value) {
    super.userId(__value);
    return this;
  }

  @Override
  public Request$Builder serviceKey(ServiceKey __value) {
    super.serviceKey(__value);
    return this;
  }

  @Override
  public Request$Builder accessEntry(AccessEntry __value) {
    super.accessEntry(__value);
    return this;
  }

  @Override
  public Request build() {
    // The argument order must match the Request$RequestImpl constructor exactly. requestId and
    // parentRequestId are both RequestId, so swapping them would still compile.
    return new Request$RequestImpl((ServerSource)source, timeContext, tags, requestId, userId, serviceKey, accessEntry, parentRequestId, location, experiment, appVersion, platform, timezone, locale, regionId, internal, referer);
  }

  @Override
  public BaseEvent safeBuild() {
    BaseEvent event;
    try {
      event = build();
    } catch (Exception e) {
      CreationServerEventErrorEvent$Builder builder = new CreationServerEventErrorEvent$Builder();
      UserId userId = null;
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      pw.println(e.getMessage());
      e.printStackTrace(pw);
      pw.flush();
      // A userId set on the builder is reused as the error's user; otherwise a UserId of six nulls
      // is used. Either way, the error is sourced from ServerSource.DEFAULT, not from the
      // builder's source.
      userId = this.userId != null ? this.userId : new UserId(null, null, null, null, null, null);
      builder.userId(userId);
      builder.source(ServerSource.DEFAULT);
      builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
      // The timestamp is the moment of failure, read from the system clock.
      builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
      event = builder.build();
    }
    return event;
  }
}
