/*
 * Gathers fields for an update-suggestion click event and builds the immutable event. showTime and
 * accepted are held in this builder, while source, time context, tags and sequence number are
 * passed to the UiEvent$Builder parent. Every setter returns this, so chains keep this builder's
 * type. safeBuild() tries build() and, on any Exception, returns a creation-error event holding
 * the exception text and stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationUpdateSuggestClickEvent$Builder extends UiEvent$Builder {

    public ApplicationUpdateSuggestClickEvent$Builder() {
    }

    /**
     * If never set, showTime defaults to 0 and accepted (below) to false. build() passes these
     * defaults through without complaint.
     */
    protected int showTime;
    public ApplicationUpdateSuggestClickEvent$Builder showTime(int showTime){
        this.showTime = showTime;
        return this;
    }
    protected boolean accepted;
    public ApplicationUpdateSuggestClickEvent$Builder accepted(boolean accepted){
        this.accepted = accepted;
        return this;
    }

    /**
     * Takes a UiSource, the type build() casts the stored source back to.
     */
    public ApplicationUpdateSuggestClickEvent$Builder source(UiSource source) {
        super.source(source);
        return this;
    }
    @Override
    public ApplicationUpdateSuggestClickEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
    @Override
    public ApplicationUpdateSuggestClickEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }
    @Override
    public ApplicationUpdateSuggestClickEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public ApplicationUpdateSuggestClickEvent build() {
        // The stored source is cast to UiSource. A null source passes, while a stored source of
        // another type throws ClassCastException, which safeBuild() catches.
        return new ru.yandex.se.log.ApplicationUpdateSuggestClickEvent$ApplicationUpdateSuggestClickEventImpl((UiSource) source, timeContext, tags, sequenceNumber, showTime, accepted);

    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent resultToReturn;
        try {
            // Any Exception is caught here; Errors still propagate.
            resultToReturn = build();
        } catch (Exception exception) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The message goes first on its own line, then the stack trace. The flush commits both
            // to the StringWriter before they are read.
            pw.println(exception.getMessage());
            exception.printStackTrace(pw);
            pw.flush();
            final UserId userId;
            // The source is reused only when it is a ClientSource. Any other source, including a
            // UiSource that is not one, gets a blank UserId of six nulls wrapped in a new
            // ClientSource.
            if(source != null && source instanceof ClientSource){
                userId = ((ClientSource)source).getSender();
                errorBuilder.source((ClientSource)source);
            }else{
                userId = new UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            }
            errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // The error event gets the current wall-clock time, not the failed event's time
            // context.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            resultToReturn = errorBuilder.build();
        }
        return resultToReturn;
    }
}
