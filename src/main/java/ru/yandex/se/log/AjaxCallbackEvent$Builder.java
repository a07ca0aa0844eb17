/*
 * Fluent builder for ajax-callback events: url is stored here, the source and common setters
 * delegate to the parent builder, and all of them return this for chaining. build creates the
 * immutable event, while safeBuild reports any exception from build as a
 * CreationClientEventErrorEvent instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AjaxCallbackEvent$Builder extends ApplicationEvent$Builder {
    /**
     * Stays null unless set; build passes it through unchecked.
     */
    protected String url;

    public AjaxCallbackEvent$Builder url(String _url) {
        url = _url;
        return this;
    }

    public AjaxCallbackEvent$Builder source(ApplicationSource _source) {
        super.source(_source);
        return this;
    }

    @Override
    public AjaxCallbackEvent$Builder timeContext(TimeContext _timeContext) {
        super.timeContext(_timeContext);
        return this;
    }

    @Override
    public AjaxCallbackEvent$Builder tags(EventTagType _tags) {
        super.tags(_tags);
        return this;
    }

    @Override
    public AjaxCallbackEvent$Builder sequenceNumber(long _sequenceNumber) {
        super.sequenceNumber(_sequenceNumber);
        return this;
    }

    @Override
    public AjaxCallbackEvent build() {
        // The cast fails with ClassCastException if the inherited source is not an
        // ApplicationSource, and safeBuild then catches it.
        return new AjaxCallbackEvent$AjaxCallbackEventImpl(((ApplicationSource)source), timeContext, tags, sequenceNumber, url);
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent retval;
        try {
            retval =  build();
        }
        catch(Exception e) {
            CreationClientEventErrorEvent$Builder retvalBuilder = new CreationClientEventErrorEvent$Builder();
            StringWriter wr = new StringWriter();
            PrintWriter pw = new PrintWriter(wr);
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            UserId sender;
            // Only a ClientSource supplies a real sender; otherwise a UserId with all six parts
            // null is used.
            if (source != null && source instanceof ClientSource) {
                sender = ((ClientSource)source).getSender();
                retvalBuilder.source((ClientSource)source);
            }
            else {
                sender = new UserId(null, null, null, null, null, null);
                retvalBuilder.source(new ClientSource(sender));
            }
            retvalBuilder.errorContext(new ErrorContext(new ZippedString(wr.toString()), sender));
            retvalBuilder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            // The fallback event carries only the source or sender, the error text and the current
            // time, none of the failed event's other values.
            retval = retvalBuilder.build();
        }
        return retval;
    }
}
