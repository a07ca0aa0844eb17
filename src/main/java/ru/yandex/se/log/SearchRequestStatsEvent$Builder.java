/*
 * Accumulates the fields of a search-request statistics event through chained setters and turns
 * them into an immutable SearchRequestStatsEvent$SearchRequestStatsEventImpl. The event-specific
 * values live here, while source, time context, tags and sequence number are stored by
 * ApplicationEvent$Builder and re-exposed with this builder's return type, so one chain can mix
 * both kinds of setter. build passes all fifteen values positionally. safeBuild wraps build and,
 * if build throws any exception, returns a CreationClientEventErrorEvent describing the failure
 * instead.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SearchRequestStatsEvent$Builder extends ApplicationEvent$Builder {


    protected String state;

    protected String querySource;

    /**
     * Timing values are plain longs, so one that was never set reaches the event as 0; unset
     * String fields reach it as null.
     */
    protected long totalTime;

    protected long requestStartedTime;

    protected long responseStartedTime;

    protected long responseFinishedTime;

    protected long gotMetaJSONTime;

    protected long pageStartedTime;

    protected long pageWasReadTime;

    protected String request;

    protected String connection;


    public SearchRequestStatsEvent$Builder state(String state) {
        this.state = state;
        return this;
    }

    public SearchRequestStatsEvent$Builder querySource(String querySource) {
        this.querySource = querySource;
        return this;
    }

    public SearchRequestStatsEvent$Builder totalTime(long totalTime) {
        this.totalTime = totalTime;
        return this;
    }

    public SearchRequestStatsEvent$Builder requestStartedTime(long requestStartedTime) {
        this.requestStartedTime = requestStartedTime;
        return this;
    }

    public SearchRequestStatsEvent$Builder responseStartedTime(long responseStartedTime) {
        this.responseStartedTime = responseStartedTime;
        return this;
    }

    public SearchRequestStatsEvent$Builder responseFinishedTime(long responseFinishedTime) {
        this.responseFinishedTime = responseFinishedTime;
        return this;
    }

    public SearchRequestStatsEvent$Builder gotMetaJSONTime(long gotMetaJSONTime) {
        this.gotMetaJSONTime = gotMetaJSONTime;
        return this;
    }

    public SearchRequestStatsEvent$Builder pageStartedTime(long pageStartedTime) {
        this.pageStartedTime = pageStartedTime;
        return this;
    }

    public SearchRequestStatsEvent$Builder pageWasReadTime(long pageWasReadTime) {
        this.pageWasReadTime = pageWasReadTime;
        return this;
    }

    public SearchRequestStatsEvent$Builder request(String request) {
        this.request = request;
        return this;
    }

    public SearchRequestStatsEvent$Builder connection(String connection) {
        this.connection = connection;
        return this;
    }

    /**
     * These overrides of the inherited setters let the superclass store the value and return this
     * typed as SearchRequestStatsEvent$Builder, so a call such as state(...) can still follow them
     * in a chain.
     */
    public SearchRequestStatsEvent$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public SearchRequestStatsEvent$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public SearchRequestStatsEvent$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public SearchRequestStatsEvent$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public SearchRequestStatsEvent build() {
        // The cast of the inherited source throws ClassCastException when a source of another type
        // was set, while a null source passes it. Argument order must match the Impl constructor
        // exactly, because many neighbouring parameters share the type long or String and a swap
        // would still compile.
        return new SearchRequestStatsEvent$SearchRequestStatsEventImpl((ApplicationSource) this.source
                , this.timeContext
                , this.tags
                , this.sequenceNumber
                , this.state
                , this.querySource
                , this.totalTime
                , this.requestStartedTime
                , this.responseStartedTime
                , this.responseFinishedTime
                , this.gotMetaJSONTime
                , this.pageStartedTime
                , this.pageWasReadTime
                , this.request
                , this.connection
        );
    }

    @Override
    public BaseEvent safeBuild() {
        try {
            return build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder error = new CreationClientEventErrorEvent$Builder();
            // The error text is the exception message on its own line followed by the full stack
            // trace, flushed into the StringWriter before it is read.
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            printWriter.println(ex.getMessage());
            ex.printStackTrace(printWriter);
            printWriter.flush();
            final UserId userId;
            // A ClientSource already set on this builder supplies both the error's source and the
            // sender used as user id; otherwise a UserId with all six parts null is wrapped in a
            // new ClientSource.
            if (this.source != null && this.source instanceof ClientSource) {
                userId = ((ClientSource) this.source).getSender();
                error.source((ClientSource) this.source);
            } else {
                userId = new UserId(null, null, null, null, null, null);
                error.source(new ClientSource(userId));
            }
            error.errorContext(new ErrorContext(new ZippedString(stringWriter.toString()), userId));
            // The error event is stamped with the current wall-clock milliseconds, not with this
            // builder's own time context.
            error.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            return error.build();
        }
    }

}
