/*
 * Collects the fields of a CDMA cell event through chained setters and turns them into an
 * immutable CurrentCdmaCell$CurrentCdmaCellImpl on build. The common event fields (source, time
 * context, tags, sequence number) are held by the superclass. The overrides here forward to it and
 * return this builder, so a chain keeps this builder's type. safeBuild wraps build and, when build
 * throws, returns a client error event that carries the exception text instead of the requested
 * event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CurrentCdmaCell$Builder extends SystemEvent$Builder {
    /**
     * base station identity code
     */
    public CurrentCdmaCell$Builder bid(final int bid) {
        // No range check is made: any int is stored, and if this setter is never called, build
        // passes the default 0.
        this.bid = bid;
        return this;
    }
    protected int bid;

    /**
     * широта
     */
    public CurrentCdmaCell$Builder latitude(final double latitude) {
        // Any double is stored as given, NaN included; an unset coordinate builds as 0.0.
        this.latitude = latitude;
        return this;
    }
    protected double latitude;

    /**
     * долгота
     */
    public CurrentCdmaCell$Builder longitude(final double longitude) {
        this.longitude = longitude;
        return this;
    }
    protected double longitude;

    /**
     * network identity
     */
    public CurrentCdmaCell$Builder nid(final int nid) {
        this.nid = nid;
        return this;
    }
    protected int nid;

    /**
     * system identity
     */
    public CurrentCdmaCell$Builder sid(final int sid) {
        this.sid = sid;
        return this;
    }
    protected int sid;

    public CurrentCdmaCell$Builder(){}

    public CurrentCdmaCell$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public CurrentCdmaCell$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public CurrentCdmaCell$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public CurrentCdmaCell$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public CurrentCdmaCell build() {
        // Casts the inherited source field; if it holds something other than a SysSource, this
        // throws ClassCastException, which safeBuild catches. Each call creates a new event from
        // the current values, so one builder can produce several events.
        final SysSource source = (SysSource)this.source; 
        return new CurrentCdmaCell$CurrentCdmaCellImpl(source, timeContext, tags, sequenceNumber, bid, latitude, longitude, nid, sid);
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception exception) {

            final CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();

            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            pw.println(exception.getMessage());
            exception.printStackTrace(pw);
            pw.flush();

            final UserId sender;
            // A ClientSource already on the builder is reused as the error event's source and
            // supplies the sender. Otherwise a sender with all six parts null is wrapped in a new
            // ClientSource.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                builder.source((ClientSource) source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }

            builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));

            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            return builder.build();
        }
    }


}
