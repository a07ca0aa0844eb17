/*
 * Collects the fields of a GSM cell-info event through chained setters and builds a
 * CellInfoGsmEvent$CellInfoGsmEventImpl from them. Each setter stores its value and returns this
 * builder. The shared setters delegate to SystemEvent$Builder but keep this return type so the
 * chain continues. build() passes all stored values to the constructor, and safeBuild() catches a
 * failure and returns an error event instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Билдер для {@link ru.yandex.se.log.CellInfoGsmEvent}
 */
public class CellInfoGsmEvent$Builder extends SystemEvent$Builder {

    /**
     * Fields that are never set stay at Java's default of 0 and are passed on as 0.
     */
    protected int dB;

    protected int cid;

    protected int lac;

    protected int mcc;

    protected int mnc;

    /**
     * Задать дБм сигнала в зон действия соты
     */
    public CellInfoGsmEvent$Builder dB(int dB) {
        this.dB = dB;
        return this;
    }

    /**
     * Задать код базовой станции
     */
    public CellInfoGsmEvent$Builder cid(int cid) {
        this.cid = cid;
        return this;
    }

    /**
     * Задать код зоны местоположения
     */
    public CellInfoGsmEvent$Builder lac(int lac) {
        this.lac = lac;
        return this;
    }

    /**
     * Задать код страны
     */
    public CellInfoGsmEvent$Builder mcc(int mcc) {
        this.mcc = mcc;
        return this;
    }

    /**
     * Задать код оператора
     */
    public CellInfoGsmEvent$Builder mnc(int mnc) {
        this.mnc = mnc;
        return this;
    }

    /**
     * Takes only a SysSource and stores it through the inherited setter; build() casts the
     * inherited field back to SysSource.
     */
    public CellInfoGsmEvent$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public CellInfoGsmEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public CellInfoGsmEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public CellInfoGsmEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public CellInfoGsmEvent build() {
        // Order after the four shared values: dB, cid, lac, mcc, mnc. All five are ints, so mixing
        // up two of them would still compile and would swap the stored values.
        return new CellInfoGsmEvent$CellInfoGsmEventImpl((SysSource) source, timeContext, tags, sequenceNumber, dB, cid, lac, mcc, mnc);
    }
    @Override
    public BaseEvent safeBuild() {
        BaseEvent r;
        try {
            // Catches any Exception from build(), including a ClassCastException from the source
            // cast; Errors pass through.
            r = build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder error = new CreationClientEventErrorEvent$Builder();
            StringWriter outWriter = new StringWriter();
            PrintWriter out = new PrintWriter(outWriter);
            out.println(ex.getMessage());
            ex.printStackTrace(out);
            // Flushes so the message and the full stack trace are in outWriter before its text is
            // zipped.
            out.flush();
            final UserId userId;
            // A ClientSource is reused with its sender. Otherwise a ClientSource around a UserId
            // with six null parts serves as both the source and the user of the error context.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource) source).getSender();
                error.source((ClientSource) source);
            } else {
                UserId sys = new UserId(null, null, null, null, null, null);
                userId = sys;
                error.source(new ClientSource(sys));
            }
            error.errorContext(new ErrorContext(new ZippedString(outWriter.toString()), userId));
            // Stamped with the current time in milliseconds, not with any time context set on this
            // builder.
            error.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            r = error.build();
        }
        return r;
    }

}
