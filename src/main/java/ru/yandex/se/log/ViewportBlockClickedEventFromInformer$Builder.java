/*
 * Collects the fields of a block click that came from an informer and turns them into an immutable
 * event object. The inherited setters are overridden only to forward to the parent and return this
 * subclass type. That keeps a chain such as source(s).fromInformer(true) compiling. build hands
 * all eight values to the Impl constructor, and safeBuild wraps build so that any exception yields
 * a client error event instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ViewportBlockClickedEventFromInformer$Builder extends ViewportBlockClickedEvent$Builder
{
    /**
     * Defaults to false when fromInformer is never called, and that default goes into the built
     * event unchanged.
     */
    protected boolean fromInformer;

    public ViewportBlockClickedEventFromInformer$Builder fromInformer(boolean val) {
        fromInformer = val;
        return this;
    }

    public ViewportBlockClickedEventFromInformer$Builder source(ViewportSource val) {
        super.source(val);
        return this;
    }

    public ViewportBlockClickedEventFromInformer$Builder timeContext(TimeContext val) {
        super.timeContext(val);
        return this;
    }

    public ViewportBlockClickedEventFromInformer$Builder tags(EventTagType val) {
        super.tags(val);
        return this;
    }

    public ViewportBlockClickedEventFromInformer$Builder sequenceNumber(long val) {
        super.sequenceNumber(val);
        return this;
    }

    public ViewportBlockClickedEventFromInformer$Builder requestId(RequestId val) {
        super.requestId(val);
        return this;
    }

    public ViewportBlockClickedEventFromInformer$Builder elementId(String val) {
        super.elementId(val);
        return this;
    }

    public ViewportBlockClickedEventFromInformer$Builder intent(IntentType val) {
        super.intent(val);
        return this;
    }

    public ViewportBlockClickedEventFromInformer build() {
        // The cast throws ClassCastException if the inherited source holds something other than a
        // ViewportSource, and safeBuild catches that. Unset fields pass through as null or zero
        // without any checks.
        return new ViewportBlockClickedEventFromInformer$ViewportBlockClickedEventFromInformerImpl(
            (ViewportSource)source, timeContext, tags, sequenceNumber, requestId, elementId, intent, fromInformer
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

            // The message line is written first, then the full stack trace, into one string that
            // becomes the zipped error text.
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            pw.println(ex.getMessage());
            ex.printStackTrace(pw);
            pw.flush();

            UserId userId;
            // A ClientSource supplies both its sender as the user id and itself as the error
            // event's source. A null or non-client source instead yields an all-null UserId
            // wrapped in a fresh ClientSource.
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
