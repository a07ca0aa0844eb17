/*
 * Fluent builder for SearchRequestStatsEvent2 that adds four fields to the base stats-event
 * builder. It also narrows the return type of each inherited setter overridden here to this class,
 * so one call chain can mix base and new setters without casts. Each setter only stores its
 * argument and returns this. build passes every inherited and new field, in one constructor call,
 * to SearchRequestStatsEvent2$SearchRequestStatsEvent2Impl. safeBuild wraps build and, if it
 * throws, returns a CreationClientEventErrorEvent describing the failure.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SearchRequestStatsEvent2$Builder extends SearchRequestStatsEvent$Builder {
    /**
     * Fields added on top of the inherited ones; they stay null or 0 until set, and build copies
     * them unchanged.
     */
    protected SearchRequestState state2;
    protected QuerySource querySource2;
    protected NetworkConnectionType connection2;
    protected long pageReadyTime;

    public SearchRequestStatsEvent2$Builder state2(SearchRequestState value) {
        this.state2 = value;
        return this;
    }

    public SearchRequestStatsEvent2$Builder querySource2(QuerySource value) {
        this.querySource2 = value;
        return this;
    }

    public SearchRequestStatsEvent2$Builder connection2(NetworkConnectionType value) {
        this.connection2 = value;
        return this;
    }

    public SearchRequestStatsEvent2$Builder pageReadyTime(long value) {
        this.pageReadyTime = value;
        return this;
    }


    /**
     * Each override below only delegates to the superclass setter and returns this, so a chain
     * keeps this builder's type and the setters declared here stay reachable.
     */
    @Override
    public SearchRequestStatsEvent2$Builder source(ApplicationSource source) {
        super.source(source);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder timeContext(TimeContext timeContext) {
        super.timeContext(timeContext);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder tags(EventTagType tags) {
        super.tags(tags);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder sequenceNumber(long sequenceNumber) {
        super.sequenceNumber(sequenceNumber);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder state(String state) {
        super.state(state);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder querySource(String querySource) {
        super.querySource(querySource);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder totalTime(long totalTime) {
        super.totalTime(totalTime);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder requestStartedTime(long requestStartedTime) {
        super.requestStartedTime(requestStartedTime);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder responseStartedTime(long responseStartedTime) {
        super.responseStartedTime(responseStartedTime);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder responseFinishedTime(long responseFinishedTime) {
        super.responseFinishedTime(responseFinishedTime);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder gotMetaJSONTime(long gotMetaJSONTime) {
        super.gotMetaJSONTime(gotMetaJSONTime);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder pageStartedTime(long pageStartedTime) {
        super.pageStartedTime(pageStartedTime);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder pageWasReadTime(long pageWasReadTime) {
        super.pageWasReadTime(pageWasReadTime);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder request(String request) {
        super.request(request);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2$Builder connection(String connection) {
        super.connection(connection);
        return this;
    }

    @Override
    public SearchRequestStatsEvent2 build() {
        // The argument order must match the Impl constructor's parameter list exactly; the long
        // timings and the String fields sit in same-typed runs, so a swap would still compile and
        // misplace values. The cast throws ClassCastException if source holds something other than
        // an ApplicationSource.
        return new ru.yandex.se.log.SearchRequestStatsEvent2$SearchRequestStatsEvent2Impl((ApplicationSource) source,
            timeContext, tags,
            sequenceNumber, state, querySource, totalTime, requestStartedTime, responseStartedTime,
            responseFinishedTime, gotMetaJSONTime, pageStartedTime, pageWasReadTime, request, connection, state2,
            querySource2, connection2, pageReadyTime);
    }

    /**
     * Callers get a BaseEvent either way and must check its type to tell a real event from an
     * error event.
     */
    @Override
    public BaseEvent safeBuild() {
        BaseEvent event;
        try {
            event = build();
        } catch (Exception ex) {
            CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();
            StringWriter error = new StringWriter();
            // The message and then the full stack trace go into the in-memory buffer; the flush
            // ensures all the text is in the StringWriter before toString reads it below.
            PrintWriter writer = new PrintWriter(error);
            writer.println(ex.getMessage());
            ex.printStackTrace(writer);
            writer.flush();
            ru.yandex.se.log.ClientSource source;
            UserId sender;
            // Reuses the builder's source and its sender when that source is a ClientSource;
            // otherwise, for example when source was never set, a new ClientSource wraps a UserId
            // whose six fields are all null.
            if (this.source != null && this.source instanceof ClientSource) {
                sender = ((ClientSource) this.source).getSender();
                source = (ClientSource) this.source;
            } else {
                sender = new UserId(null, null, null, null, null, null);
                source = new ClientSource(sender);
            }
            builder.source(source);

            builder.errorContext(new ErrorContext(new ZippedString(error.toString()), sender));
            // The error event carries the current clock time, not the time context set on this
            // builder.
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));

            event = builder.build();
        }
        return event;
    }
}
