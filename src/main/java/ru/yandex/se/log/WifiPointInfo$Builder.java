/*
 * Collects a Wi-Fi point event's fields through chained setters, each returning this same builder.
 * build hands them to the immutable WifiPointInfo$WifiPointInfoImpl, together with the inherited
 * source, time context, tags and sequence number. The inherited setters are overridden only to
 * narrow the return type, so a chain keeps this builder type. safeBuild runs build and, if it
 * throws, returns an error event carrying the failure text, so callers get a BaseEvent either way.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class WifiPointInfo$Builder extends SystemEvent$Builder  {
    protected String sSID;
    protected String mAC;
    protected String capabilities;
    /**
     * Primitive fields left unset stay at 0, and build passes that 0 on unchanged.
     */
    protected int frequency;
    protected int rSSI;
    protected long lastSeen;

    public WifiPointInfo$Builder sSID(String sSID) { this.sSID = sSID; return this; }
    public WifiPointInfo$Builder mAC(String mAC) { this.mAC = mAC; return this; }
    public WifiPointInfo$Builder capabilities(String capabilities) { this.capabilities = capabilities; return this; }
    public WifiPointInfo$Builder frequency(int frequency) { this.frequency = frequency; return this; }
    public WifiPointInfo$Builder rSSI(int rSSI) { this.rSSI = rSSI; return this; }
    public WifiPointInfo$Builder lastSeen(long lastSeen) { this.lastSeen = lastSeen; return this; }

    public WifiPointInfo$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    @Override public WifiPointInfo$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override public WifiPointInfo$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override public WifiPointInfo$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override public WifiPointInfo build() {
        // The cast throws ClassCastException if source holds something other than a SysSource,
        // while a null source passes through. safeBuild catches that exception like any other.
        return new WifiPointInfo$WifiPointInfoImpl((SysSource) source, timeContext, tags, sequenceNumber, sSID, mAC, capabilities, frequency, rSSI, lastSeen);
    }
    
    @Override public BaseEvent safeBuild() {
        BaseEvent result;
        try {
            result = build();
        } catch (Exception __exception) {
            final CreationClientEventErrorEvent$Builder __builder = new CreationClientEventErrorEvent$Builder();
            UserId userId;
            final StringWriter __stringWriter = new StringWriter();
            final PrintWriter __printWriter = new PrintWriter(__stringWriter);
            // The message goes first and the full stack trace follows, all captured into one
            // string for the error context.
            __printWriter.println(__exception.getMessage());
            __exception.printStackTrace(__printWriter);
            __printWriter.flush();
            // Reuses the client's own sender and source when there is one. Otherwise the error
            // event gets a UserId with all six parts null, wrapped in a new ClientSource.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource)source).getSender();
                __builder.source((ClientSource)source);
            } else {
                userId = new UserId(null, null, null, null, null, null);
                __builder.source(new ClientSource(userId));
            }
            __builder.errorContext(new ErrorContext(new ZippedString(__stringWriter.toString()), userId));
            // The error event is stamped with the current clock, not with the failed event's own
            // time context.
            __builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            result = __builder.build();
        }
        return result;
    }
    }
