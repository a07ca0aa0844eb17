/*
 * Collects the fields of a CDMA cell-info event through chained setters and turns them into a
 * CellInfoCdmaEvent$CellInfoCdmaEventImpl. Each setter stores its argument and returns this
 * builder. The four shared setters delegate to SystemEvent$Builder but return this narrower type,
 * so a chain can mix shared and CDMA setters in any order. build() hands every stored value to the
 * event constructor, and safeBuild() turns an exception from build() into an error event instead
 * of throwing it.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Билдер для {@link ru.yandex.se.log.CellInfoCdmaEvent}
 */
public class CellInfoCdmaEvent$Builder extends SystemEvent$Builder {

    /**
     * Cell fields that are never set keep Java's defaults, 0 for the ints and 0.0 for the
     * coordinates, and reach the event with those values; no setter checks a range.
     */
    protected int dB;

    protected int bid;

    protected double latitude;

    protected double longitude;

    protected int nid;

    protected int sid;

    /**
     * Задать дБм сигнала в зоне действия соты
     */
    public CellInfoCdmaEvent$Builder dB(int dB) {
        this.dB = dB;
        return this;
    }

    /**
     * Задать порядковый номер базовой станции
     */
    public CellInfoCdmaEvent$Builder bid(int bid) {
        this.bid = bid;
        return this;
    }

    /**
     * Задать широту местоположения базовой станции
     */
    public CellInfoCdmaEvent$Builder latitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    /**
     * Задать долготу местоположения базовой станции
     */
    public CellInfoCdmaEvent$Builder longitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    /**
     * Задать номер сети
     */
    public CellInfoCdmaEvent$Builder nid(int nid) {
        this.nid = nid;
        return this;
    }

    /**
     * Задать системный идентификатор сети
     */
    public CellInfoCdmaEvent$Builder sid(int sid) {
        this.sid = sid;
        return this;
    }

    /**
     * Takes only a SysSource and passes it to the inherited setter; build() later casts the
     * inherited source field back to SysSource.
     */
    public CellInfoCdmaEvent$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public CellInfoCdmaEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public CellInfoCdmaEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public CellInfoCdmaEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public CellInfoCdmaEvent build() {
        // Arguments follow the constructor's parameter order: source, time context, tags, sequence
        // number, then dB, bid, latitude, longitude, nid, sid. Since most cell fields are ints,
        // swapping two of them would still compile and would store the values in the wrong fields.
        return new CellInfoCdmaEvent$CellInfoCdmaEventImpl((SysSource) source, timeContext, tags, sequenceNumber, dB, bid, latitude, longitude, nid, sid);
    }
    @Override
    public BaseEvent safeBuild() {
        BaseEvent r;
        try {
            // Any Exception thrown while building is caught below, including runtime ones such as
            // a ClassCastException from the source cast; Errors are not caught.
            r = build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder error = new CreationClientEventErrorEvent$Builder();
            StringWriter outWriter = new StringWriter();
            PrintWriter out = new PrintWriter(outWriter);
            out.println(ex.getMessage());
            ex.printStackTrace(out);
            // The flush makes sure the message line and the stack trace are both in outWriter
            // before toString() reads it.
            out.flush();
            final UserId userId;
            // A ClientSource source is reused for the error event together with its sender. Any
            // other source, or none, is replaced by a ClientSource around a UserId whose six parts
            // are all null, and that UserId also goes into the ErrorContext.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource) source).getSender();
                error.source((ClientSource) source);
            } else {
                UserId sys = new UserId(null, null, null, null, null, null);
                userId = sys;
                error.source(new ClientSource(sys));
            }
            error.errorContext(new ErrorContext(new ZippedString(outWriter.toString()), userId));
            // The error event gets the current wall-clock time in milliseconds, not the time
            // context stored on this builder.
            error.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            r = error.build();
        }
        return r;
    }

}
