/*
 * Gathers the fields of a solicited application event through chained setters and produces an
 * immutable SolicitedEvent$SolicitedEventImpl. The inherited setters are overridden only to return
 * this builder's type, so a chain can still reach requestId(). build() passes every value through
 * unchecked, while safeBuild() runs build() and turns any Exception into a
 * CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SolicitedEvent$Builder extends ApplicationEvent$Builder {
    protected RequestId requestId;

    public SolicitedEvent$Builder() {
        super();
    }

    public SolicitedEvent$Builder requestId(final RequestId requestId) {
        this.requestId = requestId;
        return this;
    }

    public SolicitedEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public SolicitedEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public SolicitedEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public SolicitedEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public SolicitedEvent build() {
        return new SolicitedEvent$SolicitedEventImpl((ApplicationSource)source, timeContext, tags, sequenceNumber, requestId);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent tmp;
        try {
            tmp = this.build();
        } catch (Exception e) {
            // The error text holds the exception message on one line followed by the full stack
            // trace.
            CreationClientEventErrorEvent$Builder creationErrorB = new CreationClientEventErrorEvent$Builder();

            
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();

            UserId uid;
            // instanceof is false for null, so a null source and a non-client source both get a
            // fresh ClientSource whose sender has all six UserId fields null.
            if (this.source != null && this.source instanceof ClientSource) {
                uid = ((ClientSource)this.source).getSender();
                creationErrorB.source((ClientSource)this.source);
            } else {
                uid = new UserId(null, null, null, null, null, null);
                creationErrorB.source(new ClientSource(uid));
            }

            creationErrorB.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));

            creationErrorB.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            // This call is outside the try, so a failure here propagates to the caller.
            tmp = creationErrorB.build();
                                                
        }
        return tmp;
    }

}
