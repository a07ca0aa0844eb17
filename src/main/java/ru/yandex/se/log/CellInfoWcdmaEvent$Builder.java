/*
 * Gathers the values of a CellInfoWcdmaEvent through chained setters, each storing one value and
 * returning the same builder, then passes them to an immutable
 * CellInfoWcdmaEvent$CellInfoWcdmaEventImpl in build. Source, time context, tags and sequence
 * number are kept by SystemEvent$Builder, and the six int values are kept here. safeBuild wraps
 * build so that a failure yields a CreationClientEventErrorEvent instead of an exception.
 */
package ru.yandex.se.log;

public class CellInfoWcdmaEvent$Builder extends SystemEvent$Builder {
    /**
     * The six int fields start at 0, so any value whose setter is never called reaches the event
     * as 0.
     */
    protected int dB;

    protected int identity;

    protected int lac;

    protected int mcc;

    protected int mnc;

    protected int psc;

    public CellInfoWcdmaEvent$Builder dB(final int dB) {
        this.dB = dB;
        return this;
    }

    public CellInfoWcdmaEvent$Builder identity(final int identity) {
        this.identity = identity;
        return this;
    }

    public CellInfoWcdmaEvent$Builder lac(final int lac) {
        this.lac = lac;
        return this;
    }

    public CellInfoWcdmaEvent$Builder mcc(final int mcc) {
        this.mcc = mcc;
        return this;
    }

    public CellInfoWcdmaEvent$Builder mnc(final int mnc) {
        this.mnc = mnc;
        return this;
    }

    public CellInfoWcdmaEvent$Builder psc(final int psc) {
        this.psc = psc;
        return this;
    }

    /**
     * The value is handed to the superclass, which keeps it in the inherited source field that
     * build reads.
     */
    public CellInfoWcdmaEvent$Builder source(final ru.yandex.se.log.SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public CellInfoWcdmaEvent$Builder timeContext(final ru.yandex.se.log.TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public CellInfoWcdmaEvent$Builder tags(final ru.yandex.se.log.EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public CellInfoWcdmaEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * Build the "ru.yandex.se.log.CellInfoWcdmaEvent".
     */
    @Override
    public ru.yandex.se.log.CellInfoWcdmaEvent build() {
        // The stored values go straight to the constructor with no checks, so null source, time
        // context or tags are accepted. If the inherited source holds something other than a
        // SysSource, the cast throws ClassCastException, which safeBuild catches.
        return new ru.yandex.se.log.CellInfoWcdmaEvent$CellInfoWcdmaEventImpl((ru.yandex.se.log.SysSource)source, timeContext, tags, sequenceNumber, dB, identity, lac, mcc, mnc, psc);
    }

    /**
     * Safety build the "ru.yandex.se.log.CellInfoWcdmaEvent".
     * <p/>
     * Build "ru.yandex.se.log.CellInfoWcdmaEvent" or "ru.yandex.se.log.CreationClientEventErrorEvent" which will contain error.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ru.yandex.se.log.BaseEvent safeBuild() {
        ru.yandex.se.log.BaseEvent event;
        try {
            event = build();
        } catch (Exception e) {
            final ru.yandex.se.log.CreationClientEventErrorEvent$Builder ro$builder = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();

            final java.io.StringWriter ro$writer = new java.io.StringWriter();
            final java.io.PrintWriter ro$printer = new java.io.PrintWriter(ro$writer);
            // The error text holds the exception message on its first line, followed by the full
            // stack trace. flush makes sure all of it is in the StringWriter before toString reads
            // it.
            ro$printer.println(e.getMessage());
            e.printStackTrace(ro$printer);
            ro$printer.flush();

            final ru.yandex.se.log.UserId ro$userId;
                    // A ClientSource source is reused, and its sender becomes the user in the
                    // error context. Any other source, null included, is replaced by a new
                    // ClientSource around a UserId whose six values are all null.
                    if (source != null && source instanceof ru.yandex.se.log.ClientSource) {
                        ro$userId = ((ru.yandex.se.log.ClientSource)source).getSender();
                        ro$builder.source((ru.yandex.se.log.ClientSource)source);
                    } else {
                        ro$userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                        ro$builder.source(new ru.yandex.se.log.ClientSource(ro$userId));
                    }
            ro$builder.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(ro$writer.toString()), ro$userId));
            // The error event is stamped with the current time in milliseconds and null as the
            // second value, not with the time context set on this builder.
            ro$builder.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(java.lang.System.currentTimeMillis()), null));
            event = ro$builder.build();
        }

        return event;
    }

}
