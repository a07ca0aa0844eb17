/*
 * Collects the fields of a redirect-status event through chained setters and turns them into an
 * event. Shared fields are stored by the ApplicationEvent$Builder parent, and each override
 * returns this type so a chain can still reach succeed. build creates the value object directly,
 * while safeBuild returns an error event in its place when build throws.
 */
package ru.yandex.se.log;

public class BrowserCookieHijackerRedirectStatus$Builder extends ApplicationEvent$Builder {

    public BrowserCookieHijackerRedirectStatus$Builder succeed(final boolean succeed) {
        this.succeed = succeed;
        return this;
    }

    public BrowserCookieHijackerRedirectStatus$Builder source(final ApplicationSource source) {
        super.source(source);

        return this;
    }

    public BrowserCookieHijackerRedirectStatus$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);

        return this;
    }


    public BrowserCookieHijackerRedirectStatus$Builder tags(final EventTagType tags) {
        super.tags(tags);

        return this;
    }

    public BrowserCookieHijackerRedirectStatus$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);

        return this;
    }
    /**
     * Stays false if succeed is never called.
     */
    protected boolean succeed;

    @Override
    public BrowserCookieHijackerRedirectStatus build() {
        return new BrowserCookieHijackerRedirectStatus$BrowserCookieHijackerRedirectStatusImpl(((ApplicationSource)source), timeContext, tags, sequenceNumber, succeed);
    }

    public BaseEvent safeBuild() {
        BaseEvent r;
        try {
            r = build();
        }catch(Exception e) {
            // Reached on any Exception from build, such as a failing cast of source.
            final ru.yandex.se.log.CreationClientEventErrorEvent$Builder builder = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
            final java.io.StringWriter sw = new java.io.StringWriter();
            final java.io.PrintWriter pw = new java.io.PrintWriter(sw);

            // The message, then the full stack trace, form the error text.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();

            ru.yandex.se.log.UserId userId;
            // A ClientSource gives both the user id and the error event's source; otherwise a
            // UserId with all six parts null is wrapped in a new ClientSource.
            if(source != null && source instanceof ClientSource) {
                userId = ((ClientSource)source).getSender();
                builder.source((ClientSource)source);
            }else {
                userId = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                builder.source(new ru.yandex.se.log.ClientSource(userId));
            }

            builder.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(sw.toString()), userId));
            // Stamped with the time of the failure; the second TimeContext argument is null.
            builder.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));

            r = builder.build();
        }
        return r;
    }
}
