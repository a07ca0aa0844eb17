/*
 * Collects the fields of a search vertical switch event through chained setters and turns them
 * into an immutable SearchVerticalSwitchEvent$SearchVerticalSwitchEventImpl. Each setter stores
 * its value and returns this. The inherited setters are overridden only so a chain keeps this
 * builder's type. safeBuild() wraps build() so that a failure yields an error event instead of an
 * exception.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SearchVerticalSwitchEvent$Builder extends ApplicationEvent$Builder {

    protected String from;
    protected String to;
    protected String requestId;
    protected VerticalSwitchReason switchReason;

    public SearchVerticalSwitchEvent$Builder from( String from) {
        this.from = from;
        return this;
    }
    public SearchVerticalSwitchEvent$Builder to( String to) {
        this.to = to;
        return this;
    }
    public SearchVerticalSwitchEvent$Builder requestId( String requestId) {
        this.requestId = requestId;
        return this;
    }
    public SearchVerticalSwitchEvent$Builder switchReason( VerticalSwitchReason switchReason) {
        this.switchReason = switchReason;
        return this;
    }

    /**
     * Narrows the parameter to ApplicationSource, the type that build() casts the inherited source
     * field to.
     */
    public SearchVerticalSwitchEvent$Builder source(final ApplicationSource source) {
        super.source(source); 
        return this; 
    }
    @Override public SearchVerticalSwitchEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext); 
        return this; 
    }
    @Override public SearchVerticalSwitchEvent$Builder tags(final EventTagType tags) {
        super.tags(tags); 
        return this; 
    }
    @Override public SearchVerticalSwitchEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber); 
        return this; 
    }

    /**
     * Nothing is validated here and the constructor only copies, so any unset field reaches the
     * event as null or 0.
     */
    public SearchVerticalSwitchEvent build() {
        return new SearchVerticalSwitchEvent$SearchVerticalSwitchEventImpl(
                (ApplicationSource) source,
                timeContext,
                tags,
                sequenceNumber,
                from,
                to,
                requestId,
                switchReason);
    }

    /**
     * Any Exception from build() becomes a CreationClientEventErrorEvent carrying the message and
     * stack trace. A failure inside the catch block itself is not caught and reaches the caller.
     */
    public BaseEvent safeBuild() {
        BaseEvent e = null;
        try {
            e = build();
        } catch (Exception ex) {
            final CreationClientEventErrorEvent$Builder errorEventBuilder = new CreationClientEventErrorEvent$Builder();
            final StringWriter sw = new StringWriter();
            final PrintWriter pw = new PrintWriter(sw);
            pw.println(ex.getMessage());
            ex.printStackTrace(pw);
            pw.flush();
            UserId userId;
            // Only a ClientSource supplies a sender. Any other source, or none, gets a new
            // ClientSource around a UserId whose six parts are all null.
            if (source == null || !(source instanceof ClientSource)) {
                userId = new UserId(null,null,null,null,null,null);
                errorEventBuilder.source(new ClientSource(userId));
            } else {
                userId = ((ClientSource) source).getSender();
                errorEventBuilder.source((ClientSource) source);
            }
            errorEventBuilder.errorContext(
                    new ErrorContext(new ZippedString(sw.toString()), userId));
            // Stamps the error with the current time in milliseconds, not this builder's
            // timeContext, and leaves the second TimeContext argument null.
            errorEventBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            e = errorEventBuilder.build();
        }
        return e;
    }

}
