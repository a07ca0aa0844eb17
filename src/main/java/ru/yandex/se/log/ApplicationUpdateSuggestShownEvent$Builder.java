/*
 * Assembles an update-suggestion shown event from chained setters and builds the immutable event.
 * showTime is kept in this builder, while the common event fields go to the UiEvent$Builder
 * parent, and each setter returns this as the concrete type. build() passes everything to the
 * implementation constructor. safeBuild() turns any Exception from it into a creation-error event
 * carrying the exception text.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationUpdateSuggestShownEvent$Builder extends UiEvent$Builder {

    public ApplicationUpdateSuggestShownEvent$Builder() {
    }

    /**
     * If never set, showTime defaults to 0, and build() passes that 0 through unchanged.
     */
    protected int showTime;
    public ApplicationUpdateSuggestShownEvent$Builder showTime(int showTime){
        this.showTime = showTime;
        return this;
    }

    public ApplicationUpdateSuggestShownEvent$Builder source(UiSource source) {
        super.source(source);
        return this;
    }
    @Override
    public ApplicationUpdateSuggestShownEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
    @Override
    public ApplicationUpdateSuggestShownEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }
    @Override
    public ApplicationUpdateSuggestShownEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public ApplicationUpdateSuggestShownEvent build() {
        // A null source survives the UiSource cast, while a stored source of another type throws
        // ClassCastException, which safeBuild() handles.
        return new ru.yandex.se.log.ApplicationUpdateSuggestShownEvent$ApplicationUpdateSuggestShownEventImpl((UiSource) source, timeContext, tags, sequenceNumber, showTime);

    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent resultToReturn;
        try {
            // Exceptions are caught, but Errors still escape to the caller.
            resultToReturn = build();
        } catch (Exception exception) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Writes the message line, then the stack trace; the flush ensures the StringWriter
            // holds both.
            pw.println(exception.getMessage());
            exception.printStackTrace(pw);
            pw.flush();
            final UserId userId;
            // A ClientSource provides both the user id and the error event's source. Anything else
            // falls back to a six-null UserId wrapped in a new ClientSource.
            if(source != null && source instanceof ClientSource){
                userId = ((ClientSource)source).getSender();
                errorBuilder.source((ClientSource)source);
            }else{
                userId = new UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            }
            errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // Stamped with the current system time, ignoring the builder's own time context.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            resultToReturn = errorBuilder.build();
        }
        return resultToReturn;
    }
}
