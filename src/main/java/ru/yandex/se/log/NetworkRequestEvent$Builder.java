/*
 * Assembles a NetworkRequestEvent: chained setters fill the inherited ApplicationEvent builder
 * state plus the local url. build creates the immutable implementation from these values, and
 * safeBuild substitutes a CreationClientEventErrorEvent when building throws. The overridden
 * setters return this subtype, so a chain can still reach url().
 */
package ru.yandex.se.log;

public class NetworkRequestEvent$Builder extends ru.yandex.se.log.ApplicationEvent$Builder {
    /**
     * Passed to the event as is; null or empty strings are not rejected here.
     */
    protected String url;

    public NetworkRequestEvent$Builder url(String url) {
        this.url = url;
        return this;
    }

    public NetworkRequestEvent$Builder source(final ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public NetworkRequestEvent$Builder timeContext(final TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public NetworkRequestEvent$Builder tags(final EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public NetworkRequestEvent$Builder sequenceNumber(final long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }
    
    /**
     * The cast to ApplicationSource throws ClassCastException when the stored source has another
     * type. safeBuild catches that, as it catches any Exception.
     */
    @Override
    public NetworkRequestEvent build() {
        return new ru.yandex.se.log.NetworkRequestEvent$NetworkRequestEventImpl((ApplicationSource) this.source, this.timeContext, this.tags, this.sequenceNumber, this.url);
    }

    /**
     * Returns either the built event or an error event, hence the BaseEvent return type. Only
     * exceptions thrown by build are caught, not those from ccee.build().
     */
    @Override
    public ru.yandex.se.log.BaseEvent safeBuild() {
        ru.yandex.se.log.BaseEvent base;
        try {
            base = build();
        } catch (Exception e) {
            final ru.yandex.se.log.CreationClientEventErrorEvent$Builder ccee = new ru.yandex.se.log.CreationClientEventErrorEvent$Builder();
            final java.io.StringWriter sw = new java.io.StringWriter();
            final java.io.PrintWriter pw = new java.io.PrintWriter(sw);
            // The message goes first on its own line, followed by the stack trace; the text is
            // then wrapped in a ZippedString.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            ru.yandex.se.log.UserId id;
            if (this.source == null || !(this.source instanceof ru.yandex.se.log.ClientSource)) {
                id = new ru.yandex.se.log.UserId(null, null, null, null, null, null);
                ccee.source(new ru.yandex.se.log.ClientSource(id));
            } else {
                id = ((ru.yandex.se.log.ClientSource) this.source).getSender();
                ccee.source((ru.yandex.se.log.ClientSource) this.source);
            }
            ccee.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(sw.toString()), id));
            // The error event is stamped with the current wall-clock time, not with the time
            // context set on this builder.
            ccee.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
            base = ccee.build();
        }
        return base;
    }

}
