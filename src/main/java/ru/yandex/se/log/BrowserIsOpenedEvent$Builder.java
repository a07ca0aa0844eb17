/*
 * Accumulates the fields of a browser-opened event and creates it. Setters hand their values to
 * the ScopedApplicationEvent.Builder parent and return this type so chained calls stay on this
 * builder. build makes the value object, and safeBuild swaps in an error event when build throws.
 */
package ru.yandex.se.log;

public class BrowserIsOpenedEvent$Builder extends ScopedApplicationEvent.Builder {

    public BrowserIsOpenedEvent$Builder source(final ApplicationSource source) {
        super.source(source);

        return this;
    }

    public BrowserIsOpenedEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);

        return this;
    }


    public BrowserIsOpenedEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);

        return this;
    }

    public BrowserIsOpenedEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);

        return this;
    }

    public BrowserIsOpenedEvent$Builder scope(final ScopeType scope) {
        super.scope(scope);

        return this;
    }

    @Override
    public BrowserIsOpenedEvent build() {
        // source is cast to ApplicationSource before construction; any Exception thrown here is
        // caught by safeBuild.
        return new BrowserIsOpenedEvent$BrowserIsOpenedEventImpl(((ApplicationSource)source), timeContext, tags, sequenceNumber, scope);
    }

    public BaseEvent safeBuild() {
        BaseEvent r;
        try {
            r = build();
        }catch(Exception e) {
            final ru.yandex.se.log.CreationClientEventErrorEvent$Builder builder = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
            final java.io.StringWriter sw = new java.io.StringWriter();
            final java.io.PrintWriter pw = new java.io.PrintWriter(sw);

            // The error text holds the message on its first line and the stack trace after it.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();

            ru.yandex.se.log.UserId userId;
            // A ClientSource is reused with its sender as user id; any other source, or null,
            // becomes a new ClientSource around a UserId of six nulls.
            if(source != null && source instanceof ClientSource) {
                userId = ((ClientSource)source).getSender();
                builder.source((ClientSource)source);
            }else {
                userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                builder.source(new ru.yandex.se.log.ClientSource(userId));
            }

            builder.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(sw.toString()), userId));
            // The error event is stamped with the current time.
            builder.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));

            r = builder.build();
        }
        return r;
    }
}
