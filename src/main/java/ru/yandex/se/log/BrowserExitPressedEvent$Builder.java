/*
 * Collects the fields of an exit-pressed event and builds it. Every setter forwards to the
 * ScopedUiEvent.Builder parent, which stores the values, and returns this type so chains keep the
 * narrower builder. build creates the value object; safeBuild returns an error event in its place
 * when build throws.
 */
package ru.yandex.se.log;

public class BrowserExitPressedEvent$Builder extends ScopedUiEvent.Builder {

    public BrowserExitPressedEvent$Builder source(final UiSource source) {
        super.source(source);

        return this;
    }

    public BrowserExitPressedEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);

        return this;
    }


    public BrowserExitPressedEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);

        return this;
    }

    public BrowserExitPressedEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);

        return this;
    }

    public BrowserExitPressedEvent$Builder scope(final ScopeType scope) {
        super.scope(scope);

        return this;
    }

    @Override
    public BrowserExitPressedEvent build() {
        // Any Exception thrown here is caught by safeBuild.
        return new BrowserExitPressedEvent$BrowserExitPressedEventImpl(((UiSource)source), timeContext, tags, sequenceNumber, scope);
    }

    public BaseEvent safeBuild() {
        BaseEvent r;
        try {
            r = build();
        }catch(Exception e) {
            final ru.yandex.se.log.CreationClientEventErrorEvent$Builder builder = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
            final java.io.StringWriter sw = new java.io.StringWriter();
            final java.io.PrintWriter pw = new java.io.PrintWriter(sw);

            // The error text is the message line followed by the stack trace.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();

            ru.yandex.se.log.UserId userId;
            // Only a ClientSource is reused, with its sender as user id; anything else, null
            // included, gets a UserId of six nulls inside a new ClientSource.
            if(source != null && source instanceof ClientSource) {
                userId = ((ClientSource)source).getSender();
                builder.source((ClientSource)source);
            }else {
                userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                builder.source(new ru.yandex.se.log.ClientSource(userId));
            }

            builder.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(sw.toString()), userId));
            // Uses the time of the failure; the second TimeContext argument is null.
            builder.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));

            // An exception thrown by this build reaches the caller.
            r = builder.build();
        }
        return r;
    }
}
