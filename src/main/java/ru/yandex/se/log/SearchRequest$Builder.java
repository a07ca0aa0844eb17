/*
 * Collects the values for a search-request event through chained setters and turns them into an
 * immutable SearchRequest$SearchRequestImpl. Every inherited setter is overridden only to call the
 * parent and return this builder typed as SearchRequest$Builder, so a chain can still reach text()
 * after any of them. build() passes all stored values to the implementation's constructor by
 * position, and safeBuild() wraps that call so that a failure yields an error event instead of an
 * exception.
 */
package ru.yandex.se.log;

public class SearchRequest$Builder extends Request$Builder {
    /**
     * The one value this subclass adds. build() passes it last, and it stays null if text() is
     * never called.
     */
    protected java.lang.String text;

    public SearchRequest$Builder text(final java.lang.String text) {
        this.text = text;
        return this;
    }

    /**
     * Returning SearchRequest$Builder instead of the parent type keeps the chain on this class;
     * every override below follows the same pattern.
     */
    public SearchRequest$Builder source(final ru.yandex.se.log.ServerSource source) {
        super.source(source);
        return this;
    }

    public SearchRequest$Builder timeContext(final ru.yandex.se.log.TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    public SearchRequest$Builder tags(final ru.yandex.se.log.EventTagType tags) {
        super.tags(tags);
        return this;
    }

    public SearchRequest$Builder requestId(final ru.yandex.se.log.RequestId requestId) {
        super.requestId(requestId);
        return this;
    }

    public SearchRequest$Builder userId(final ru.yandex.se.log.UserId userId) {
        super.userId(userId);
        return this;
    }

    public SearchRequest$Builder serviceKey(final ru.yandex.se.log.ServiceKey serviceKey) {
        super.serviceKey(serviceKey);
        return this;
    }

    public SearchRequest$Builder accessEntry(final ru.yandex.se.log.AccessEntry accessEntry) {
        super.accessEntry(accessEntry);
        return this;
    }

    public SearchRequest$Builder parentRequestId(final ru.yandex.se.log.RequestId parentRequestId) {
        super.parentRequestId(parentRequestId);
        return this;
    }

    public SearchRequest$Builder location(final ru.yandex.se.log.Location location) {
        super.location(location);
        return this;
    }

    public SearchRequest$Builder experiment(final ru.yandex.se.log.Experiment experiment) {
        super.experiment(experiment);
        return this;
    }

    public SearchRequest$Builder appVersion(final ru.yandex.se.log.Version appVersion) {
        super.appVersion(appVersion);
        return this;
    }

    public SearchRequest$Builder platform(final ru.yandex.se.log.Platform platform) {
        super.platform(platform);
        return this;
    }

    public SearchRequest$Builder timezone(final ru.yandex.se.log.TimeZone timezone) {
        super.timezone(timezone);
        return this;
    }

    public SearchRequest$Builder locale(final ru.yandex.se.log.Locale locale) {
        super.locale(locale);
        return this;
    }

    public SearchRequest$Builder regionId(final int regionId) {
        super.regionId(regionId);
        return this;
    }

    public SearchRequest$Builder internal(final boolean internal) {
        super.internal(internal);
        return this;
    }

    public SearchRequest$Builder referer(final java.lang.String referer) {
        super.referer(referer);
        return this;
    }

    /**
     * Argument order must match the constructor's parameter list exactly, because neighbours such
     * as referer and text share a type and a swap would still compile. If the inherited source
     * field holds anything other than a ServerSource, the cast throws ClassCastException.
     */
    public SearchRequest build() {
        return new SearchRequest$SearchRequestImpl((ru.yandex.se.log.ServerSource)this.source, this.timeContext, this.tags, this.requestId, this.userId, this.serviceKey, this.accessEntry, this.parentRequestId, this.location, this.experiment, this.appVersion, this.platform, this.timezone, this.locale, this.regionId, this.internal, this.referer, this.text);
    }

    /**
     * Returns the built SearchRequest, or a CreationServerEventErrorEvent if build() throws any
     * Exception. An exception from the fallback b.build() is not caught.
     */
    public BaseEvent safeBuild() {
        BaseEvent res = null;
        try {
            res = this.build();
        } catch (Exception e) {
            CreationServerEventErrorEvent$Builder b = new CreationServerEventErrorEvent$Builder();
            java.io.StringWriter sw = new java.io.StringWriter();
            java.io.PrintWriter pw = new java.io.PrintWriter(sw);
            // The message is written first and the stack trace after it, so the recorded text
            // holds both. The flush makes sure everything has reached the StringWriter before
            // toString() reads it.
            pw.println(e.getMessage());
            e.printStackTrace(pw);
            pw.flush();
            // With no user id set, a UserId built from six nulls is used, so both the event and
            // its ErrorContext still get a non-null value.
            final ru.yandex.se.log.UserId u = this.userId != null
                    ? this.userId
                    : new ru.yandex.se.log.UserId(null, null, null, null, null, null);
            b.userId(u);
            b.source(ServerSource.DEFAULT);
            b.errorContext(new ru.yandex.se.log.ErrorContext(new ru.yandex.se.log.ZippedString(sw.toString()), u));
            // The error event is stamped with the clock time at the moment of failure, not with
            // the timeContext the caller set.
            b.timeContext(new ru.yandex.se.log.TimeContext(new ru.yandex.se.log.Timestamp(System.currentTimeMillis()), null));
            res = b.build();
        }
        return res;
    }

}
