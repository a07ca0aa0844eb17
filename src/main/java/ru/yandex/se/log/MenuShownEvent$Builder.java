/*
 * Assembles MenuShownEvent instances, which carry no fields of their own. Every setter forwards to
 * UiEvent$Builder and returns this builder typed as MenuShownEvent$Builder, so chains keep this
 * type. build() passes source, timeContext, tags and sequenceNumber to
 * MenuShownEvent$MenuShownEventImpl. safeBuild() wraps build() and returns a client error event if
 * it throws an Exception.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class MenuShownEvent$Builder extends UiEvent$Builder {



    public MenuShownEvent$Builder source(UiSource source) {
        super.source(source);
        return this;
    }

    public MenuShownEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public MenuShownEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public MenuShownEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }


    /**
     * The cast throws ClassCastException when the inherited source is not a UiSource; nulls pass
     * through unchecked.
     */
    public MenuShownEvent build() {
        final MenuShownEvent _returnObject = new MenuShownEvent$MenuShownEventImpl(
                (UiSource) source,
                timeContext,
                tags,
                sequenceNumber

        );
        return _returnObject;
        
    }
    
    @Override
    public BaseEvent safeBuild() {
        
        try {
            return build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder errorBuilder = new CreationClientEventErrorEvent$Builder();
            
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            // Writes the message first, then the full stack trace, gathered into one string for
            // the error context.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            ru.yandex.se.log.UserId userId;
            
            // A null or non-ClientSource source gets a fresh ClientSource around an all-null
            // UserId. A ClientSource is reused together with its sender.
            if (source == null || !(source instanceof ClientSource)) {
                userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                errorBuilder.source(new ClientSource(userId));
            } else {
                userId = ((ClientSource) source).getSender();
                errorBuilder.source((ClientSource) source);
            }

            errorBuilder.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId));
            // The error event is timed at its creation, with null as the second TimeContext
            // argument.
            errorBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return errorBuilder.build();
        }
    }
}
