/*
 * Extends the inherited search-request builder with a domain value and re-declares every inherited
 * setter so that chains keep the SearchRequest2$Builder type. Setters only store values. build()
 * passes all nineteen collected values, with domain last, to SearchRequest2$SearchRequest2Impl.
 * safeBuild() wraps build() so that a failure returns an error event instead of throwing.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SearchRequest2$Builder extends SearchRequest$Builder {
    /**
     * Stays null until domain(...) is called and is passed on unchecked as the last constructor
     * argument.
     */
    protected String domain;

    public SearchRequest2$Builder domain(final String value) {
        this.domain = value;
        return this;
    }

    /**
     * Each override stores the value through the superclass and returns this with the narrower
     * type, so domain(...) can still be called after any inherited setter in a chain.
     */
    public SearchRequest2$Builder source(final ServerSource value) {
        super.source(value);
        return this;
    }

    public SearchRequest2$Builder timeContext(final TimeContext value) {
        super.timeContext(value);
        return this;
    }

    public SearchRequest2$Builder tags(final EventTagType value) {
        super.tags(value);
        return this;
    }

    public SearchRequest2$Builder requestId(final RequestId value) {
        super.requestId(value);
        return this;
    }

    public SearchRequest2$Builder userId(final UserId value) {
        super.userId(value);
        return this;
    }

    public SearchRequest2$Builder serviceKey(final ServiceKey value) {
        super.serviceKey(value);
        return this;
    }

    public SearchRequest2$Builder accessEntry(final AccessEntry value) {
        super.accessEntry(value);
        return this;
    }

    public SearchRequest2$Builder parentRequestId(final RequestId value) {
        super.parentRequestId(value);
        return this;
    }

    public SearchRequest2$Builder location(final Location value) {
        super.location(value);
        return this;
    }

    public SearchRequest2$Builder experiment(final Experiment value) {
        super.experiment(value);
        return this;
    }

    public SearchRequest2$Builder appVersion(final Version value) {
        super.appVersion(value);
        return this;
    }

    public SearchRequest2$Builder platform(final Platform value) {
        super.platform(value);
        return this;
    }

    public SearchRequest2$Builder timezone(final TimeZone value) {
        super.timezone(value);
        return this;
    }

    public SearchRequest2$Builder locale(final Locale value) {
        super.locale(value);
        return this;
    }

    public SearchRequest2$Builder regionId(final int value) {
        super.regionId(value);
        return this;
    }

    public SearchRequest2$Builder internal(final boolean value) {
        super.internal(value);
        return this;
    }

    public SearchRequest2$Builder referer(final String value) {
        super.referer(value);
        return this;
    }

    public SearchRequest2$Builder text(final String value) {
        super.text(value);
        return this;
    }

    public SearchRequest2 build() {
        // Argument order must match the constructor exactly: requestId and parentRequestId are
        // both RequestId, and referer, text and domain are all String, so a swap would still
        // compile.
        return new SearchRequest2$SearchRequest2Impl((ServerSource)source, timeContext, tags, requestId, userId, serviceKey, accessEntry, parentRequestId, location, experiment, appVersion, platform, timezone, locale, regionId, internal, referer, text, domain);
    }

    /**
     * Returns either the built SearchRequest2 or, if build() throws any Exception, a
     * CreationServerEventErrorEvent describing the failure.
     */
    @Override
    public BaseEvent safeBuild() {
        BaseEvent event;
        try {
            event = this.build();
        } catch (Exception ex) {
            CreationServerEventErrorEvent$Builder b = new CreationServerEventErrorEvent$Builder();

            // The error text is the exception message on one line followed by the stack trace,
            // stored compressed through ZippedString.
            StringWriter errorStr = new StringWriter();
            PrintWriter p = new PrintWriter(errorStr);
            p.println(ex.getMessage());
            ex.printStackTrace(p);
            p.flush();

            // The builder's userId is reused when set; otherwise a UserId with all six arguments
            // null stands in, and the event and its ErrorContext both get this same id.
            UserId id = (this.userId != null) ? this.userId : new UserId(null, null, null, null, null, null);
            b.userId(id);
            b.source(ServerSource.DEFAULT);
            b.errorContext(new ErrorContext(new ZippedString(errorStr.toString()), id));
            // The timestamp is the moment of failure, not the timeContext given to this builder.
            b.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            event = b.build();
        }

        return event;
    }
}
