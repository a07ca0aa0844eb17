/*
 * Collects the fields of an LTE cell-info event through chained setters and creates a
 * CellInfoLteEvent$CellInfoLteEventImpl from them. Every setter stores its argument and returns
 * this builder. The shared setters delegate to SystemEvent$Builder with this narrower return type
 * so chaining continues. build() passes the seven cell values after the four shared ones, and
 * safeBuild() turns an exception from build() into an error event.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Билдер для {@link ru.yandex.se.log.CellInfoLteEvent}
 */
public class CellInfoLteEvent$Builder extends SystemEvent$Builder {

    /**
     * Unset fields keep Java's default of 0 and are passed to the event unchanged; nothing checks
     * ranges.
     */
    protected int dB;

    protected int identity;

    protected int timingAdvance;

    protected int mcc;

    protected int mnc;

    protected int pcid;

    protected int tac;

    /**
     * Задать дБм сигнала в зон действия соты
     */
    public CellInfoLteEvent$Builder dB(int dB) {
        this.dB = dB;
        return this;
    }

    /**
     * Задать код базовой станции
     */
    public CellInfoLteEvent$Builder identity(int identity) {
        this.identity = identity;
        return this;
    }

    /**
     * Задать опережение по времени (timing advance)
     */
    public CellInfoLteEvent$Builder timingAdvance(int timingAdvance) {
        this.timingAdvance = timingAdvance;
        return this;
    }

    /**
     * Задать код страны
     */
    public CellInfoLteEvent$Builder mcc(int mcc) {
        this.mcc = mcc;
        return this;
    }

    /**
     * Задать код оператора
     */
    public CellInfoLteEvent$Builder mnc(int mnc) {
        this.mnc = mnc;
        return this;
    }

    /**
     * Задать физический идентификатор соты
     */
    public CellInfoLteEvent$Builder pcid(int pcid) {
        this.pcid = pcid;
        return this;
    }

    /**
     * Задать код зоны отслеживания
     */
    public CellInfoLteEvent$Builder tac(int tac) {
        this.tac = tac;
        return this;
    }

    /**
     * Accepts only a SysSource and stores it through the inherited setter, which build() then
     * casts back to SysSource.
     */
    public CellInfoLteEvent$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public CellInfoLteEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public CellInfoLteEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public CellInfoLteEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public CellInfoLteEvent build() {
        // Cell values follow the constructor's order: dB, identity, timingAdvance, mcc, mnc, pcid,
        // tac. All seven are ints, so swapping any two would compile and would store them in the
        // wrong fields.
        return new CellInfoLteEvent$CellInfoLteEventImpl((SysSource) source, timeContext, tags, sequenceNumber, dB, identity, timingAdvance, mcc, mnc, pcid, tac);
    }
    @Override
    public BaseEvent safeBuild() {
        BaseEvent r;
        try {
            // Any Exception from build() is caught here, such as a ClassCastException from the
            // source cast; Errors propagate.
            r = build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder error = new CreationClientEventErrorEvent$Builder();
            StringWriter outWriter = new StringWriter();
            PrintWriter out = new PrintWriter(outWriter);
            out.println(ex.getMessage());
            ex.printStackTrace(out);
            // Without this flush, text still held by the PrintWriter could be missing from
            // outWriter when it is read.
            out.flush();
            final UserId userId;
            // A ClientSource supplies both the error source and the sender. Any other source, or
            // none, is replaced by a ClientSource around a UserId built from six nulls, and that
            // UserId is also used in the ErrorContext.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource) source).getSender();
                error.source((ClientSource) source);
            } else {
                UserId sys = new UserId(null, null, null, null, null, null);
                userId = sys;
                error.source(new ClientSource(sys));
            }
            error.errorContext(new ErrorContext(new ZippedString(outWriter.toString()), userId));
            // The error event carries the current time in milliseconds; the time context set on
            // this builder is not used.
            error.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            r = error.build();
        }
        return r;
    }

}
