/*
 * Builds immutable application-switched-to-foreground events from values set through chained
 * calls. Each setter passes its value to the SystemEvent$Builder parent and returns this as the
 * concrete builder type, so chains stay typed. build() creates the event directly and lets
 * exceptions escape. safeBuild() instead catches any Exception and returns a creation-error event
 * describing it.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ApplicationSwitchedToForeground$Builder extends SystemEvent$Builder {

    /**
     * Default constructor.
     */
    public ApplicationSwitchedToForeground$Builder() {
    }

    /**
     * Narrows the parameter to SysSource, the same type build() casts the stored source to.
     */
    public ApplicationSwitchedToForeground$Builder source(SysSource source) {
        super.source(source);
        return this;
    }
    @Override
    public ApplicationSwitchedToForeground$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }
    @Override
    public ApplicationSwitchedToForeground$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }
    @Override
    public ApplicationSwitchedToForeground$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    /**
     * The general method responsible for building an element.
     *
     * @return newly created element.
     */
    @Override
    public ApplicationSwitchedToForeground build() {
        // The (SysSource) cast lets null through but throws ClassCastException for a stored source
        // of another type. That exception is then caught in safeBuild().
        return new ru.yandex.se.log.ApplicationSwitchedToForeground$ApplicationSwitchedToForegroundImpl(
            (SysSource) source,
            timeContext,
            tags,
            sequenceNumber
        );
    }

    /**
     * Creates an element like {@link #build()}.
     * <p>
     * If an exception is thrown during construction of the element,
     * a creation error event carrying the exception's stack trace is built instead.
     *
     * @return newly created element or standard error-element.
     */
    @Override
    public BaseEvent safeBuild() {
        BaseEvent resultToReturn;
        try {
            // Only Exception and its subclasses are caught; an Error from build() still escapes.
            resultToReturn = build();
        } catch (Exception exception) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // The first line of the text is the exception message (which may print as null),
            // followed by the stack trace. The flush is needed so the StringWriter holds the
            // complete text.
            pw.println(exception.getMessage());
            exception.printStackTrace(pw);
            pw.flush();
            final UserId userId;
            // The user id and source for the error event come from the builder's source only when
            // it is a ClientSource. Otherwise a UserId of six nulls is wrapped in a new
            // ClientSource.
            if(source != null && source instanceof ClientSource){
                userId = ((ClientSource)source).getSender();
                errorBuilder.source((ClientSource)source);
            }else{
                userId = new UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            }
            errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // Uses the current system time in milliseconds and null for the second part of the
            // time context.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            resultToReturn = errorBuilder.build();
        }
        return resultToReturn;
    }
}
