/*
 * Collects values for a horizontal-scroll UI event through chained setters, then build turns them
 * into an implementation object whose fields are final. The parent builder holds source, time
 * context, tags and sequence number, and this class adds card type, scrollable and id. Setters can
 * be called in any order. Unset fields keep Java defaults (null, false). safeBuild wraps build so
 * that a failure returns a client error event carrying the stack trace instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MordaCardContentHorizontalScrollEvent$Builder extends UiEvent$Builder {
    protected MordaCardType cardType;
    protected boolean scrollable;
    protected String id;

    public MordaCardContentHorizontalScrollEvent$Builder cardType(final MordaCardType cardType) {
        this.cardType = cardType;
        return this;
    }

    public MordaCardContentHorizontalScrollEvent$Builder scrollable(final boolean scrollable) {
        this.scrollable = scrollable;
        return this;
    }

    public MordaCardContentHorizontalScrollEvent$Builder id(final String id) {
        this.id = id;
        return this;
    }

    /**
     * Delegates to the parent setter but returns this builder type, so a chain can still reach
     * cardType, scrollable and id afterwards.
     */
    public MordaCardContentHorizontalScrollEvent$Builder source(final UiSource source) {
        super.source(source);
        return this;
    }

    public MordaCardContentHorizontalScrollEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public MordaCardContentHorizontalScrollEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public MordaCardContentHorizontalScrollEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    public MordaCardContentHorizontalScrollEvent build() {
        // The cast throws ClassCastException when the parent-held source is a non-null object that
        // is not a UiSource; a null source passes the cast. Each call creates a new object, so one
        // builder can produce several events.
        MordaCardContentHorizontalScrollEvent event = new MordaCardContentHorizontalScrollEvent$MordaCardContentHorizontalScrollEventImpl((UiSource) source,timeContext,tags,sequenceNumber,cardType,scrollable,id);
        return event;
    }

    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception e) {
            // Only an Exception reaches here; the error event is assembled from scratch and does
            // not reuse this builder's fields except the source.
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter stackTraceWriter = new StringWriter();
            PrintWriter printer = new PrintWriter(stackTraceWriter);
            // The message goes first (printed as "null" when there is none), followed by the full
            // stack trace, all in one string.
            printer.println(e.getMessage());
            e.printStackTrace(printer);
            printer.flush();
            final UserId userId;
            // A ClientSource lets the error event reuse its sender and source; otherwise,
            // including a null source, an all-null UserId wrapped in a new ClientSource is used
            // instead.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            } else {
                userId = new UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            }
            errorBuilder.errorContext(new ErrorContext(new ZippedString(stackTraceWriter.toString()), userId) );
            // The error carries the current wall-clock time, not the failed event's time context.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
