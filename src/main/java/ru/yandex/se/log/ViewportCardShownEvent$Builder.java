/*
 * Builds an immutable card-shown viewport event from an element id plus the inherited viewport
 * fields. The overridden setters only forward to the parent and return this type, so chains stay
 * on this builder. safeBuild turns any build exception into a client error event carrying the
 * stack trace.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ViewportCardShownEvent$Builder extends ViewportEvent$Builder
{
    /**
     * Stays null if never set and is passed to the event as is.
     */
    protected String elementId;

    public ViewportCardShownEvent$Builder elementId(String val) {
        elementId = val;
        return this;
    }

    public ViewportCardShownEvent$Builder source(ViewportSource val) {
        super.source(val);
        return this;
    }

    public ViewportCardShownEvent$Builder timeContext(TimeContext val) {
        super.timeContext(val);
        return this;
    }

    public ViewportCardShownEvent$Builder tags(EventTagType val) {
        super.tags(val);
        return this;
    }

    public ViewportCardShownEvent$Builder sequenceNumber(long val) {
        super.sequenceNumber(val);
        return this;
    }

    public ViewportCardShownEvent$Builder requestId(RequestId val) {
        super.requestId(val);
        return this;
    }

    public ViewportCardShownEvent build() {
        // Fails with ClassCastException when the inherited source is not a ViewportSource, and
        // safeBuild catches that.
        return new ViewportCardShownEvent$ViewportCardShownEventImpl(
            (ViewportSource)source, timeContext, tags, sequenceNumber, requestId, elementId
        );
    }

    @Override
    public BaseEvent safeBuild() {
        BaseEvent r = null;
        try {
            r = build();
        } catch (Exception ex) {
            // Build failed: report the failure as an error event instead
            CreationClientEventErrorEvent$Builder b = new CreationClientEventErrorEvent$Builder();

            // The message goes first, then the stack trace, into one string that becomes the
            // zipped error text.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(ex.getMessage());
            ex.printStackTrace(pw);
            pw.flush();

            UserId userId;
            // A ClientSource has its sender and itself reused. Any other or null source yields an
            // all-null UserId inside a new ClientSource.
            if (source != null && source instanceof ClientSource) {
                userId = ((ClientSource)source).getSender();
                b.source((ClientSource)source);
            } else {
                userId = new UserId(null, null, null, null, null, null);
                b.source(new ClientSource(userId));
            }

            b.errorContext(new ErrorContext(new ZippedString(sw.toString()), userId))
                .timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            r = b.build();
        }
        return r;
    }
}
