/*
 * Builds immutable RawLBSDataEvent2 values through a fluent builder that adds two long timestamps,
 * cell and wifi, to the fields inherited from RawLBSDataEvent$Builder. Each inherited setter is
 * overridden only to call super and return this builder's own type, so chained calls keep access
 * to cellTs and wifiTs. build() copies the current field values into a
 * RawLBSDataEvent2$RawLBSDataEvent2Impl. safeBuild() runs build() and turns any exception into a
 * client error event instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class RawLBSDataEvent2$Builder extends RawLBSDataEvent$Builder {
    /**
     * Stays 0 if cellTs(long) is never called, and build() passes that 0 on unchanged.
     */
    protected long cellTs ;
    protected long wifiTs ;
    public RawLBSDataEvent2$Builder cellTs(long value) {
        this.cellTs = value;

        return this;
    }
    public RawLBSDataEvent2$Builder wifiTs(long value) {
        this.wifiTs = value;

        return this;
    }
    /**
     * The covariant return type is what keeps chains such as source(...).cellTs(...) compiling,
     * because super returns the parent builder type.
     */
    @Override public RawLBSDataEvent2$Builder source(ApplicationSource value) {
        super.source(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder timeContext(TimeContext value) {
        super.timeContext(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder tags(EventTagType value) {
        super.tags(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder sequenceNumber(long value) {
        super.sequenceNumber(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder locationAreaCode(int value) {
        super.locationAreaCode(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder clientId(int value) {
        super.clientId(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder mobileCountryCode(int value) {
        super.mobileCountryCode(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder mobileNetworkCode(int value) {
        super.mobileNetworkCode(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder db(int value) {
        super.db(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder wifis(String value) {
        super.wifis(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder singleWifiPointDelimiter(String value) {
        super.singleWifiPointDelimiter(value);
        return this;
    }
    @Override public RawLBSDataEvent2$Builder internalWifiDelimiter(String value) {
        super.internalWifiDelimiter(value);
        return this;
    }
/**
 * Reads the builder's fields at call time, so later setter calls do not alter an event that was
 * already built.
 */
@Override public RawLBSDataEvent2 build() {
    // The cast of the inherited source field throws ClassCastException when it holds a non-null
    // value that is not an ApplicationSource, and safeBuild catches that; a null source passes the
    // cast.
    return new RawLBSDataEvent2$RawLBSDataEvent2Impl(
        (ApplicationSource) source,
        timeContext,
        tags,
        sequenceNumber,
        locationAreaCode,
        clientId,
        mobileCountryCode,
        mobileNetworkCode,
        db,
        wifis,
        singleWifiPointDelimiter,
        internalWifiDelimiter,
        cellTs,
        wifiTs);
}
/**
 * Returns either the built event or a CreationClientEventErrorEvent, which is why the return type
 * is the wider BaseEvent.
 */
@Override  public BaseEvent safeBuild() {
    try { 
        return build();
    } catch (Exception e) {
        CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // The message goes first, then the full stack trace; the flush makes sure sw holds all the
        // text before it is read below.
        pw.println(e.getMessage());
        e.printStackTrace(pw);
        pw.flush();
        UserId id;
        // A ClientSource is reused both as the sender id and as the error event's source. Any
        // other source, or none, gets a placeholder UserId whose six parts are all null.
        if (source != null && source instanceof ClientSource) {
            id = ((ClientSource)source).getSender();
            builder.source((ClientSource)source);
        } else {
            id = new UserId(null, null, null, null, null, null);
            builder.source(new ClientSource(id));
        }
        builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), id));
        // Stamped with the time of the failure, not with the timeContext that was set on this
        // builder.
        builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
        return builder.build();
    }
}

}
