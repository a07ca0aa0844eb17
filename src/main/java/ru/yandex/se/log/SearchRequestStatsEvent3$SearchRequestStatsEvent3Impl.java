/*
 * Holds the 27 values of one search request stats event in final fields, set once by the
 * constructor, which SearchRequestStatsEvent3$Builder.build calls with its fields in a fixed
 * order. Plain accessors return the fields, and type, undead and solicited return constants. The
 * deprecated get and is methods delegate to those accessors. hashCode combines all 27 values in a
 * fixed order and caches the result, and equals compares the same values against any
 * SearchRequestStatsEvent3 through its accessors, so two equal instances of this class produce the
 * same hash.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Declared final, with final accessors as well, so the values an instance reports cannot be
 * altered by subclassing.
 */
public final class SearchRequestStatsEvent3$SearchRequestStatsEvent3Impl implements SearchRequestStatsEvent3
{
    /**
     * Cached hash, where 0 means not yet computed; an event whose hash really is 0 is recomputed
     * on every call.
     */
    private int hashCode = 0;

    /**
     * The constructor stores references exactly as passed, so objects handed to the builder are
     * shared with the event rather than copied.
     */
    private final ApplicationSource source;
    private final TimeContext timeContext;
    private final EventTagType tags;
    private final long sequenceNumber;
    private final String state;
    private final String querySource;
    private final long totalTime;
    private final long requestStartedTime;
    private final long responseStartedTime;
    private final long responseFinishedTime;
    private final long gotMetaJSONTime;
    private final long pageStartedTime;
    private final long pageWasReadTime;
    private final String request;
    private final String connection;
    private final SearchRequestState state2;
    private final QuerySource querySource2;
    private final NetworkConnectionType connection2;
    private final long pageReadyTime;
    private final String firstPageId;
    private final long userSwitchedPageTime;
    private final long userPausedViewTime;
    private final long userCancelledRequestTime;
    private final RequestCancelReason requestCancelReason;
    private final long gotPreMetaJSONTime;
    private final long eventSealOffTime;
    private final AjaxRequestData ajaxRequestData;

    /**
     * Any reference argument may be null and nothing is checked; build relies on the order of this
     * parameter list.
     */
    public SearchRequestStatsEvent3$SearchRequestStatsEvent3Impl(
        ApplicationSource source,
        TimeContext timeContext,
        EventTagType tags,
        long sequenceNumber,
        String state,
        String querySource,
        long totalTime,
        long requestStartedTime,
        long responseStartedTime,
        long responseFinishedTime,
        long gotMetaJSONTime,
        long pageStartedTime,
        long pageWasReadTime,
        String request,
        String connection,
        SearchRequestState state2,
        QuerySource querySource2,
        NetworkConnectionType connection2,
        long pageReadyTime,
        String firstPageId,
        long userSwitchedPageTime,
        long userPausedViewTime,
        long userCancelledRequestTime,
        RequestCancelReason requestCancelReason,
        long gotPreMetaJSONTime,
        long eventSealOffTime,
        AjaxRequestData ajaxRequestData
    )
    {
        super();
        this.source = source;
        this.timeContext = timeContext;
        this.tags = tags;
        this.sequenceNumber = sequenceNumber;
        this.state = state;
        this.querySource = querySource;
        this.totalTime = totalTime;
        this.requestStartedTime = requestStartedTime;
        this.responseStartedTime = responseStartedTime;
        this.responseFinishedTime = responseFinishedTime;
        this.gotMetaJSONTime = gotMetaJSONTime;
        this.pageStartedTime = pageStartedTime;
        this.pageWasReadTime = pageWasReadTime;
        this.request = request;
        this.connection = connection;
        this.state2 = state2;
        this.querySource2 = querySource2;
        this.connection2 = connection2;
        this.pageReadyTime = pageReadyTime;
        this.firstPageId = firstPageId;
        this.userSwitchedPageTime = userSwitchedPageTime;
        this.userPausedViewTime = userPausedViewTime;
        this.userCancelledRequestTime = userCancelledRequestTime;
        this.requestCancelReason = requestCancelReason;
        this.gotPreMetaJSONTime = gotPreMetaJSONTime;
        this.eventSealOffTime = eventSealOffTime;
        this.ajaxRequestData = ajaxRequestData;
    }

    /**
     * Accessors return the stored fields unchanged. hashCode and equals call these accessors
     * instead of reading the fields, and the results are the same because the class is final.
     */
    @Override
    public final ApplicationSource source()
    {
        return source;
    }

    @Override
    public final TimeContext timeContext()
    {
        return timeContext;
    }

    @Override
    public final EventTagType tags()
    {
        return tags;
    }

    @Override
    public final long sequenceNumber()
    {
        return sequenceNumber;
    }

    @Override
    public final String state()
    {
        return state;
    }

    @Override
    public final String querySource()
    {
        return querySource;
    }

    @Override
    public final long totalTime()
    {
        return totalTime;
    }

    @Override
    public final long requestStartedTime()
    {
        return requestStartedTime;
    }

    @Override
    public final long responseStartedTime()
    {
        return responseStartedTime;
    }

    @Override
    public final long responseFinishedTime()
    {
        return responseFinishedTime;
    }

    @Override
    public final long gotMetaJSONTime()
    {
        return gotMetaJSONTime;
    }

    @Override
    public final long pageStartedTime()
    {
        return pageStartedTime;
    }

    @Override
    public final long pageWasReadTime()
    {
        return pageWasReadTime;
    }

    @Override
    public final String request()
    {
        return request;
    }

    @Override
    public final String connection()
    {
        return connection;
    }

    @Override
    public final SearchRequestState state2()
    {
        return state2;
    }

    @Override
    public final QuerySource querySource2()
    {
        return querySource2;
    }

    @Override
    public final NetworkConnectionType connection2()
    {
        return connection2;
    }

    @Override
    public final long pageReadyTime()
    {
        return pageReadyTime;
    }

    @Override
    public final String firstPageId()
    {
        return firstPageId;
    }

    @Override
    public final long userSwitchedPageTime()
    {
        return userSwitchedPageTime;
    }

    @Override
    public final long userPausedViewTime()
    {
        return userPausedViewTime;
    }

    @Override
    public final long userCancelledRequestTime()
    {
        return userCancelledRequestTime;
    }

    @Override
    public final RequestCancelReason requestCancelReason()
    {
        return requestCancelReason;
    }

    @Override
    public final long gotPreMetaJSONTime()
    {
        return gotPreMetaJSONTime;
    }

    @Override
    public final long eventSealOffTime()
    {
        return eventSealOffTime;
    }

    @Override
    public final AjaxRequestData ajaxRequestData()
    {
        return ajaxRequestData;
    }

    /**
     * A constant tag for this event kind, identical for every instance whatever its field values.
     */
    @Override
    public final EventTypeEnum type()
    {
        return EventTypeEnum.SEARCHREQUESTSTATSEVENT3;
    }

    /**
     * Both flags are fixed at false for every event of this class.
     */
    @Override
    public final boolean undead()
    {
        return false;
    }

    @Override
    public final boolean solicited()
    {
        return false;
    }

    @Override public final int hashCode()
    {
        // Because 0 doubles as the not-computed marker, a stored hash is returned without
        // rebuilding the list.
        if (hashCode != 0) {
            return hashCode;
        } else {
            // Values go in a fixed order, with longs boxed to Long. Order matters because
            // Arrays.hashCode folds them as h = 31 * h + elementHash, starting from 1, with null
            // counting as 0. For two values a and b the result is 31 * (31 + hash(a)) + hash(b),
            // so swapping them usually changes the hash.
            java.util.List<Object> toHash = new ArrayList<Object>();
            toHash.add(source());
            toHash.add(timeContext());
            toHash.add(tags());
            toHash.add(sequenceNumber());
            toHash.add(state());
            toHash.add(querySource());
            toHash.add(totalTime());
            toHash.add(requestStartedTime());
            toHash.add(responseStartedTime());
            toHash.add(responseFinishedTime());
            toHash.add(gotMetaJSONTime());
            toHash.add(pageStartedTime());
            toHash.add(pageWasReadTime());
            toHash.add(request());
            toHash.add(connection());
            toHash.add(state2());
            toHash.add(querySource2());
            toHash.add(connection2());
            toHash.add(pageReadyTime());
            toHash.add(firstPageId());
            toHash.add(userSwitchedPageTime());
            toHash.add(userPausedViewTime());
            toHash.add(userCancelledRequestTime());
            toHash.add(requestCancelReason());
            toHash.add(gotPreMetaJSONTime());
            toHash.add(eventSealOffTime());
            toHash.add(ajaxRequestData());
            // The array of length 27 matches the list size exactly, so toArray fills it and
            // returns that same array.
            hashCode = Arrays.hashCode(toHash.toArray(new Object[27]));
            // Stored before returning, so the next call takes the cached branch.
            return hashCode;
        }
    }

    @Override public final boolean equals(Object obj)
    {
        // Any implementation of the interface is accepted, not only this class, which is why every
        // value on the other side is read through its accessors.
        if (obj == null || !(obj instanceof SearchRequestStatsEvent3)) {
            return false;
        } else {
            // Results are combined with &=, so every comparison runs even after a mismatch, and
            // the answer is true only if all of them hold.
            boolean eq = true;
            SearchRequestStatsEvent3 that = (SearchRequestStatsEvent3) obj;

            // The same null-safe test is used for each reference field. If either side is null,
            // reference comparison decides, which is true only when both are null; otherwise
            // equals decides. With this side null and the other non-null the result is false,
            // while two nulls match.
            eq &= that.source() == null || this.source() == null
                ? this.source() == that.source()
                : this.source().equals(that.source());
            eq &= that.timeContext() == null || this.timeContext() == null
                ? this.timeContext() == that.timeContext()
                : this.timeContext().equals(that.timeContext());
            eq &= that.tags() == null || this.tags() == null
                ? this.tags() == that.tags()
                : this.tags().equals(that.tags());
            eq &= that.state2() == null || this.state2() == null
                ? this.state2() == that.state2()
                : this.state2().equals(that.state2());
            eq &= that.querySource2() == null || this.querySource2() == null
                ? this.querySource2() == that.querySource2()
                : this.querySource2().equals(that.querySource2());
            eq &= that.connection2() == null || this.connection2() == null
                ? this.connection2() == that.connection2()
                : this.connection2().equals(that.connection2());
            eq &= that.requestCancelReason() == null || this.requestCancelReason() == null
                ? this.requestCancelReason() == that.requestCancelReason()
                : this.requestCancelReason().equals(that.requestCancelReason());
            eq &= that.state() == null || this.state() == null
                ? this.state() == that.state()
                : this.state().equals(that.state());
            eq &= that.querySource() == null || this.querySource() == null
                ? this.querySource() == that.querySource()
                : this.querySource().equals(that.querySource());
            eq &= that.request() == null || this.request() == null
                ? this.request() == that.request()
                : this.request().equals(that.request());
            eq &= that.connection() == null || this.connection() == null
                ? this.connection() == that.connection()
                : this.connection().equals(that.connection());
            eq &= that.firstPageId() == null || this.firstPageId() == null
                ? this.firstPageId() == that.firstPageId()
                : this.firstPageId().equals(that.firstPageId());
            // Primitive long values are compared directly with ==, so no boxing happens here,
            // unlike in hashCode.
            eq &= this.sequenceNumber() == that.sequenceNumber();
            eq &= this.totalTime() == that.totalTime();
            eq &= this.requestStartedTime() == that.requestStartedTime();
            eq &= this.responseStartedTime() == that.responseStartedTime();
            eq &= this.responseFinishedTime() == that.responseFinishedTime();
            eq &= this.gotMetaJSONTime() == that.gotMetaJSONTime();
            eq &= this.pageStartedTime() == that.pageStartedTime();
            eq &= this.pageWasReadTime() == that.pageWasReadTime();
            eq &= this.pageReadyTime() == that.pageReadyTime();
            eq &= this.userSwitchedPageTime() == that.userSwitchedPageTime();
            eq &= this.userPausedViewTime() == that.userPausedViewTime();
            eq &= this.userCancelledRequestTime() == that.userCancelledRequestTime();
            eq &= this.gotPreMetaJSONTime() == that.gotPreMetaJSONTime();
            eq &= this.eventSealOffTime() == that.eventSealOffTime();
            // All 27 fields take part in the comparison, the same fields that hashCode() covers.
            eq &= that.ajaxRequestData() == null || this.ajaxRequestData() == null
                ? this.ajaxRequestData() == that.ajaxRequestData()
                : this.ajaxRequestData().equals(that.ajaxRequestData());

            return eq;
        }
    }

    // *********** DEPRECATED DEPRECATED DEPRECATED DEPRECATED ***********
    @Override
    @Deprecated
    public final ApplicationSource getSource()
    {
        // Each deprecated get or is method delegates to the matching plain accessor, so both names
        // always return the same value.
        return source();
    }

    @Override
    @Deprecated
    public final TimeContext getTimeContext()
    {
        return timeContext();
    }

    @Override
    @Deprecated
    public final EventTagType getTags()
    {
        return tags();
    }

    @Override
    @Deprecated
    public final long getSequenceNumber()
    {
        return sequenceNumber();
    }

    @Override
    @Deprecated
    public final String getState()
    {
        return state();
    }

    @Override
    @Deprecated
    public final String getQuerySource()
    {
        return querySource();
    }

    @Override
    @Deprecated
    public final long getTotalTime()
    {
        return totalTime();
    }

    @Override
    @Deprecated
    public final long getRequestStartedTime()
    {
        return requestStartedTime();
    }

    @Override
    @Deprecated
    public final long getResponseStartedTime()
    {
        return responseStartedTime();
    }

    @Override
    @Deprecated
    public final long getResponseFinishedTime()
    {
        return responseFinishedTime();
    }

    @Override
    @Deprecated
    public final long getGotMetaJSONTime()
    {
        return gotMetaJSONTime();
    }

    @Override
    @Deprecated
    public final long getPageStartedTime()
    {
        return pageStartedTime();
    }

    @Override
    @Deprecated
    public final long getPageWasReadTime()
    {
        return pageWasReadTime();
    }

    @Override
    @Deprecated
    public final String getRequest()
    {
        return request();
    }

    @Override
    @Deprecated
    public final String getConnection()
    {
        return connection();
    }

    @Override
    @Deprecated
    public final SearchRequestState getState2()
    {
        return state2();
    }

    @Override
    @Deprecated
    public final QuerySource getQuerySource2()
    {
        return querySource2();
    }

    @Override
    @Deprecated
    public final NetworkConnectionType getConnection2()
    {
        return connection2();
    }

    @Override
    @Deprecated
    public final long getPageReadyTime()
    {
        return pageReadyTime();
    }

    @Override
    @Deprecated
    public final String getFirstPageId()
    {
        return firstPageId();
    }

    @Override
    @Deprecated
    public final long getUserSwitchedPageTime()
    {
        return userSwitchedPageTime();
    }

    @Override
    @Deprecated
    public final long getUserPausedViewTime()
    {
        return userPausedViewTime();
    }

    @Override
    @Deprecated
    public final long getUserCancelledRequestTime()
    {
        return userCancelledRequestTime();
    }

    @Override
    @Deprecated
    public final RequestCancelReason getRequestCancelReason()
    {
        return requestCancelReason();
    }

    @Override
    @Deprecated
    public final long getGotPreMetaJSONTime()
    {
        return gotPreMetaJSONTime();
    }

    @Override
    @Deprecated
    public final long getEventSealOffTime()
    {
        return eventSealOffTime();
    }

    @Override
    @Deprecated
    public final AjaxRequestData getAjaxRequestData()
    {
        return ajaxRequestData();
    }

    @Override
    @Deprecated
    public final EventTypeEnum getType()
    {
        return type();
    }

    @Override
    @Deprecated
    public final boolean isUndead()
    {
        return undead();
    }

    @Override
    @Deprecated
    public final boolean isSolicited()
    {
        return solicited();
    }
}
