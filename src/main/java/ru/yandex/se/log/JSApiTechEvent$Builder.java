/*
 * Builds JSApiTechEvent values through a fluent chain. Each setter stores its value here or in
 * ClientEvent$Builder and returns this builder typed as JSApiTechEvent$Builder, so calls can be
 * chained in any order before build(). build() hands the stored fields to
 * JSApiTechEvent$JSApiTechEventImpl. safeBuild() wraps build() so that any exception becomes a
 * CreationClientEventErrorEvent instead of propagating.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class JSApiTechEvent$Builder extends ClientEvent$Builder {
    /**
     * Stays 0 unless set; build() passes it through without a check.
     */
    protected long relatedEventSequenceId;

    public JSApiTechEvent$Builder relatedEventSequenceId(long relatedEventSequenceId) {
        this.relatedEventSequenceId = relatedEventSequenceId;
        return this;
    }

    public JSApiTechEvent$Builder source(ClientSource source) {
        super.source(source);
        return this;
    }

    @Override
    public JSApiTechEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public JSApiTechEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public JSApiTechEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public JSApiTechEvent build() {
        // A non-null source that is not a ClientSource makes this cast throw ClassCastException,
        // which safeBuild() catches.
        return new JSApiTechEvent$JSApiTechEventImpl((ClientSource) source,
                timeContext, tags, sequenceNumber, relatedEventSequenceId);
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            UserId userId;

            // The message goes first, then the full stack trace, and the whole text is compressed
            // into a ZippedString for the error context.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.println(ex.getMessage());
            ex.printStackTrace(printWriter);
            printWriter.flush();

            // Any source that is not a ClientSource, null included, is replaced by a ClientSource
            // around a UserId whose six parts are all null, so the error event always has a
            // sender.
            if ((source != null) && (source instanceof ClientSource)) {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            } else {
                userId = new UserId(null,null,null,null,null,null);
                errorBuilder.source(new ClientSource(userId));
            }
            errorBuilder.errorContext(new ErrorContext((new ZippedString(stringWriter.toString())), userId));
            // Stamps the error with the current wall-clock time rather than the failed event's own
            // time context.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
