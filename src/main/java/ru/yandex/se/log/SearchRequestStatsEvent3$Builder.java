/*
 * Gathers the values of a search request stats event through chained setters and turns them into
 * an immutable SearchRequestStatsEvent3$SearchRequestStatsEvent3Impl. Each setter stores its
 * argument and returns this. The setters inherited from SearchRequestStatsEvent2$Builder are
 * overridden only to delegate to super and narrow the return type, so a chain keeps access to the
 * setters declared here. build hands every field, inherited and new, to the Impl constructor by
 * position, and safeBuild wraps build so that a failure yields an error event instead of an
 * exception. Setters may be called in any order and more than once; the last value wins.
 */
package ru.yandex.se.log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Builder for SearchRequestStatsEvent3
 */
public class SearchRequestStatsEvent3$Builder extends SearchRequestStatsEvent2$Builder
{
    /**
     * Fields added on top of the inherited ones; any left unset reaches the event as null or 0,
     * because build passes them on without checks and no setter here validates its argument.
     */
    protected String firstPageId;
    protected long userSwitchedPageTime;
    protected long userPausedViewTime;
    protected long userCancelledRequestTime;
    protected RequestCancelReason requestCancelReason;
    protected long gotPreMetaJSONTime;
    protected long eventSealOffTime;
    protected AjaxRequestData ajaxRequestData;

    public SearchRequestStatsEvent3$Builder()
    {
        super();
    }

    public SearchRequestStatsEvent3$Builder firstPageId(String value)
    {
        this.firstPageId = value;
        return this;
    }

    public SearchRequestStatsEvent3$Builder userSwitchedPageTime(long value)
    {
        this.userSwitchedPageTime = value;
        return this;
    }

    public SearchRequestStatsEvent3$Builder userPausedViewTime(long value)
    {
        this.userPausedViewTime = value;
        return this;
    }

    public SearchRequestStatsEvent3$Builder userCancelledRequestTime(long value)
    {
        this.userCancelledRequestTime = value;
        return this;
    }

    public SearchRequestStatsEvent3$Builder requestCancelReason(RequestCancelReason value)
    {
        this.requestCancelReason = value;
        return this;
    }

    public SearchRequestStatsEvent3$Builder gotPreMetaJSONTime(long value)
    {
        this.gotPreMetaJSONTime = value;
        return this;
    }

    public SearchRequestStatsEvent3$Builder eventSealOffTime(long value)
    {
        this.eventSealOffTime = value;
        return this;
    }

    public SearchRequestStatsEvent3$Builder ajaxRequestData(AjaxRequestData value)
    {
        this.ajaxRequestData = value;
        return this;
    }

    /**
     * Overridden for the return type only: after the call the static type is this builder, so
     * setters declared here stay reachable further along the chain.
     */
    @Override
    public SearchRequestStatsEvent3$Builder source(ApplicationSource value)
    {
        super.source(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder timeContext(TimeContext value)
    {
        super.timeContext(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder tags(EventTagType value)
    {
        super.tags(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder sequenceNumber(long value)
    {
        super.sequenceNumber(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder state(String value)
    {
        super.state(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder querySource(String value)
    {
        super.querySource(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder totalTime(long value)
    {
        super.totalTime(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder requestStartedTime(long value)
    {
        super.requestStartedTime(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder responseStartedTime(long value)
    {
        super.responseStartedTime(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder responseFinishedTime(long value)
    {
        super.responseFinishedTime(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder gotMetaJSONTime(long value)
    {
        super.gotMetaJSONTime(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder pageStartedTime(long value)
    {
        super.pageStartedTime(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder pageWasReadTime(long value)
    {
        super.pageWasReadTime(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder request(String value)
    {
        super.request(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder connection(String value)
    {
        super.connection(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder state2(SearchRequestState value)
    {
        super.state2(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder querySource2(QuerySource value)
    {
        super.querySource2(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder connection2(NetworkConnectionType value)
    {
        super.connection2(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3$Builder pageReadyTime(long value)
    {
        super.pageReadyTime(value);
        return this;
    }

    @Override
    public SearchRequestStatsEvent3 build()
    {
        // Argument order must match the Impl constructor exactly; many neighbouring values are
        // long, so swapping two of them would still compile but store values under the wrong
        // names. The cast throws ClassCastException if source holds an object of another type, and
        // safeBuild catches that like any other Exception.
        return new SearchRequestStatsEvent3$SearchRequestStatsEvent3Impl(
            (ApplicationSource) source, timeContext, tags, sequenceNumber, state,
            querySource, totalTime, requestStartedTime,
            responseStartedTime, responseFinishedTime,
            gotMetaJSONTime, pageStartedTime, pageWasReadTime,
            request, connection, state2, querySource2, connection2,
            pageReadyTime, firstPageId, userSwitchedPageTime,
            userPausedViewTime, userCancelledRequestTime,
            requestCancelReason, gotPreMetaJSONTime,
            eventSealOffTime, ajaxRequestData
        );
    }

    /**
     * Builds the event; if building fails, returns an error event carrying the stack trace instead.
     */
    @Override
    public BaseEvent safeBuild()
    {
        // Ends up holding either the built SearchRequestStatsEvent3 or a
        // CreationClientEventErrorEvent, so callers receive a BaseEvent and must check which kind
        // it is.
        BaseEvent event;
        try {
            event = build();
        } catch (Exception e) {
            CreationClientEventErrorEvent$Builder builder =
                new CreationClientEventErrorEvent$Builder();
            // The error text is the exception message on the first line, followed by the full
            // stack trace; a null message prints as "null".
            StringWriter stringWriter = new StringWriter();
            PrintWriter errorWriter = new PrintWriter(stringWriter);
            errorWriter.println(e.getMessage());
            e.printStackTrace(errorWriter);
            // Flushed so that everything written is in the StringWriter before toString reads it.
            errorWriter.flush();

            UserId id = null;
            // A null or non-client source gets a placeholder UserId with all six parts null,
            // wrapped in a new ClientSource. A ClientSource is reused together with its sender, so
            // the error event keeps the same user. Either way, id is the same value given to both
            // the source and the error context.
            if (source == null || !(source instanceof ClientSource)) {
                id = new UserId(null, null, null, null, null, null);
                builder.source(new ClientSource(id));
            } else {
                final ClientSource cSource = (ClientSource) source;
                id = cSource.getSender();
                builder.source(cSource);
            }

            builder.errorContext(
                new ErrorContext(new ZippedString(stringWriter.toString()), id)
            );
            // Stamped with the current wall-clock time rather than the failed builder's
            // timeContext, with null as the second TimeContext part.
            builder.timeContext(new TimeContext(new Timestamp(System.currentTimeMillis()), null));
            // This build is not inside a try, so an exception thrown here propagates to the
            // caller.
            event = builder.build();
        }
        return event;
    }
}
