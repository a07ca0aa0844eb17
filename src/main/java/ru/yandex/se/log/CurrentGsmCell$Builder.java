/*
 * Collects the GSM cell fields cid, lac and psc through chained setters and builds an immutable
 * CurrentGsmCell$CurrentGsmCellImpl from them plus the common event fields held by the superclass.
 * The overrides forward to the superclass and return this builder. safeBuild returns the built
 * event, or a client error event describing the failure when build throws.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class CurrentGsmCell$Builder extends SystemEvent$Builder {
    /**
     * cell identity
     */
    public CurrentGsmCell$Builder cid(final int cid) {
        // Any int is accepted, and a setter never called leaves 0 in the built event.
        this.cid = cid;
        return this;
    }
    protected int cid;

    /**
     * location area code
     */
    public CurrentGsmCell$Builder lac(final int lac) {
        this.lac = lac;
        return this;
    }
    protected int lac;

    /**
     * primary scrambling code
     */
    public CurrentGsmCell$Builder psc(final int psc) {
        this.psc = psc;
        return this;
    }
    protected int psc;

    public CurrentGsmCell$Builder(){}

    public CurrentGsmCell$Builder source(SysSource source) {
        super.source(source);
        return this;
    }

    @Override
    public CurrentGsmCell$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public CurrentGsmCell$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public CurrentGsmCell$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public CurrentGsmCell build() {
        // Each call creates a new event from the current values. The cast of the inherited source
        // throws ClassCastException when it holds a non-SysSource, and safeBuild turns that into
        // an error event.
        final SysSource source = (SysSource)this.source; 
        return new CurrentGsmCell$CurrentGsmCellImpl(source, timeContext, tags, sequenceNumber, cid, lac, psc);
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception exception) {

            final CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();

            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            // The message line comes first (printing "null" when the exception has no message),
            // then the full stack trace. Flushing before reading sw ensures that all of the text
            // is in the string.
            pw.println(exception.getMessage());
            exception.printStackTrace(pw);
            pw.flush();

            final UserId sender;
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource) source).getSender();
                builder.source((ClientSource) source);
            } else {
                sender = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(sender));
            }

            builder.errorContext(new ErrorContext(new ZippedString(sw.toString()), sender));

            // The error event gets the current wall-clock time in milliseconds, not the failed
            // event's time; the second TimeContext argument is left null.
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            return builder.build();
        }
    }


}
