/*
 * Builds a solicited event whose source must be a UiSource, reusing the request id field and
 * setter of SolicitedEvent$Builder. Every setter is overridden only to return this subtype for
 * chaining. build() casts the stored source to UiSource and creates a
 * SolicitedUiEvent$SolicitedUiEventImpl, and safeBuild() converts any failure into a
 * CreationClientEventErrorEvent.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SolicitedUiEvent$Builder extends SolicitedEvent$Builder {


    public SolicitedUiEvent$Builder() {
        super();
    }

    @Override
    public SolicitedUiEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public SolicitedUiEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public SolicitedUiEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public SolicitedUiEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public SolicitedUiEvent$Builder requestId(final RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

    @Override
    public SolicitedUiEvent build() {
        // A source that is set but is not a UiSource makes this cast throw ClassCastException,
        // which safeBuild() then catches.
        return new SolicitedUiEvent$SolicitedUiEventImpl((UiSource)this.source, this.timeContext, this.tags, this.sequenceNumber, this.requestId);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent tmp;
        try {
            tmp = this.build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder creationErrorB = new CreationClientEventErrorEvent$Builder();

            
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();

            UserId uid;
            // A ClientSource source is reused along with its sender. Anything else, null included,
            // gets a new ClientSource with an all-null UserId.
            if (this.source != null && this.source instanceof ClientSource) {
                uid = ((ClientSource)this.source).getSender();
                creationErrorB.source((ClientSource)this.source);
            } else {
                uid = new UserId(null, null, null, null, null, null);
                creationErrorB.source(new ClientSource(uid));
            }

            creationErrorB.errorContext(new ErrorContext(new ZippedString(sw.toString()), uid));

            // The error event carries the time of the failure, not the time context set on this
            // builder.
            creationErrorB.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            tmp = creationErrorB.build();
                                                
        }
        return tmp;
    }

}
