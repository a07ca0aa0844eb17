/*
 * Immutable value object behind SearchRequestStatsEvent2: the constructor stores nineteen values,
 * the accessors return them, and the deprecated get-prefixed methods forward to those accessors.
 * hashCode and equals read through the accessors rather than the fields, so equals can compare
 * against any SearchRequestStatsEvent2 implementation. The hash is computed lazily on first use
 * and cached in a non-final field, the only mutable state here. type() reports a fixed event kind,
 * and undead() and solicited() always return false.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SearchRequestStatsEvent2$SearchRequestStatsEvent2Impl implements
        SearchRequestStatsEvent2 {
    /**
     * Holds the constructor's source argument; source(), and through it equals and hashCode, read
     * it under this name.
     */
    private final ApplicationSource source2;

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

    /**
     * The last four fields mirror those the builder adds; the others come from the base event's
     * fields.
     */
    private final long pageReadyTime;


    /**
     * Stores each argument as given, with no null or range checks, so a null or zero passed in is
     * exactly what the accessors later report.
     */
    public SearchRequestStatsEvent2$SearchRequestStatsEvent2Impl(ApplicationSource source, TimeContext timeContext,
            EventTagType tags, long sequenceNumber, String state, String querySource, long totalTime,
            long requestStartedTime, long responseStartedTime, long responseFinishedTime, long gotMetaJSONTime,
            long pageStartedTime, long pageWasReadTime, String request, String connection, SearchRequestState state2,
            QuerySource querySource2, NetworkConnectionType connection2, long pageReadyTime) {
        super();
        this.source2 = source;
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

    }

    /**
     * Accessors return the stored references directly, so callers get the same TimeContext, tags
     * and enum objects held here.
     */
    @Override
    public final ApplicationSource source() {
        return source2;
    }

    @Override
    public final TimeContext timeContext() {
        return timeContext;
    }

    @Override
    public final EventTagType tags() {
        return tags;
    }

    @Override
    public final long sequenceNumber() {
        return sequenceNumber;
    }

    @Override
    public final String state() {
        return state;
    }

    @Override
    public final String querySource() {
        return querySource;
    }

    @Override
    public final long totalTime() {
        return totalTime;
    }

    @Override
    public final long requestStartedTime() {
        return requestStartedTime;
    }

    @Override
    public final long responseStartedTime() {
        return responseStartedTime;
    }

    @Override
    public final long responseFinishedTime() {
        return responseFinishedTime;
    }

    @Override
    public final long gotMetaJSONTime() {
        return gotMetaJSONTime;
    }

    @Override
    public final long pageStartedTime() {
        return pageStartedTime;
    }

    @Override
    public final long pageWasReadTime() {
        return pageWasReadTime;
    }

    @Override
    public final String request() {
        return request;
    }

    @Override
    public final String connection() {
        return connection;
    }

    @Override
    public final SearchRequestState state2() {
        return state2;
    }

    @Override
    public final QuerySource querySource2() {
        return querySource2;
    }

    @Override
    public final NetworkConnectionType connection2() {
        return connection2;
    }

    @Override
    public final long pageReadyTime() {
        return pageReadyTime;
    }

    /**
     * Both flags are fixed for this event kind, do not depend on any constructor argument and take
     * no part in equals or hashCode.
     */
    @Override
    public final boolean undead() {
        return false;
    }

    @Override
    public final boolean solicited() {
        return false;
    }

    /**
     * Cache for hashCode, where 0 means not yet computed; an event whose real hash is 0 is
     * recomputed on every call instead of being cached.
     */
    private int hashCode = 0;

    @Override
    public final int hashCode() {
        if (this.hashCode == 0) {
            // The long values are autoboxed to Long, so each one contributes (int)(v ^ (v >>>
            // 32)), for example 5 for a totalTime of 5. Arrays.hashCode then folds the array as 31
            // * h + elementHash, starting from 1, with null elements counting as 0. Position
            // therefore matters: swapping two same-typed values changes the hash.
            List<Object> objects = new ArrayList<Object>();
            objects.add(source());
            objects.add(timeContext());
            objects.add(tags());
            objects.add(sequenceNumber());
            objects.add(state());
            objects.add(querySource());
            objects.add(totalTime());
            objects.add(requestStartedTime());
            objects.add(responseStartedTime());
            objects.add(responseFinishedTime());
            objects.add(gotMetaJSONTime());
            objects.add(pageStartedTime());
            objects.add(pageWasReadTime());
            objects.add(request());
            objects.add(connection());
            objects.add(state2());
            objects.add(querySource2());
            objects.add(connection2());
            objects.add(pageReadyTime());
            // Hash covers all 19 fields, the same ones that equals compares.
            this.hashCode = Arrays.hashCode(objects.toArray(new Object[/* size */19]));
        }
        return this.hashCode;
    }

    /**
     * Equality uses all 19 fields: source, timeContext, tags, state2, querySource2 and connection2
     * first, then sequenceNumber, the timings and the string fields.
     */
    @Override
    public final boolean equals(Object o) {
        // Each nested level compares one reference field null-safely, either both null or both
        // non-null with ours.equals(theirs); the first mismatch skips every deeper level and
        // leaves result false.
        boolean result = false;
        // Accepts any SearchRequestStatsEvent2 implementation, so equality can hold across classes
        // as long as all compared accessors match.
        if (o == null || !(o instanceof ru.yandex.se.log.SearchRequestStatsEvent2)) {
            return result;
        }
        ru.yandex.se.log.SearchRequestStatsEvent2 other = (ru.yandex.se.log.SearchRequestStatsEvent2) o;
        Object theirs = other.source();
        Object ours = source();
        if (((ours == null && theirs == null) || (ours != null && theirs != null && ours.equals(theirs)))) {
            theirs = other.timeContext();
            ours = timeContext();
            if (((ours == null && theirs == null) || (ours != null && theirs != null && ours.equals(theirs)))) {
                theirs = other.tags();
                ours = tags();
                if (((ours == null && theirs == null) || (ours != null && theirs != null && ours.equals(theirs)))) {
                    theirs = other.state2();
                    ours = state2();
                    if (((ours == null && theirs == null) || (ours != null && theirs != null && ours
                            .equals(theirs)))) {
                        theirs = other.querySource2();
                        ours = querySource2();
                        if (((ours == null && theirs == null) || (ours != null && theirs != null && ours
                                .equals(theirs)))) {
                            theirs = other.connection2();
                            ours = connection2();
                            if (((ours == null && theirs == null)
                                    || (ours != null && theirs != null && ours.equals(theirs)))) {
                                // Reached only when the six fields above match.
                                result = sequenceNumber() == other.sequenceNumber()
                                        && totalTime() == other.totalTime()
                                        && requestStartedTime() == other.requestStartedTime()
                                        && responseStartedTime() == other.responseStartedTime()
                                        && responseFinishedTime() == other.responseFinishedTime()
                                        && gotMetaJSONTime() == other.gotMetaJSONTime()
                                        && pageStartedTime() == other.pageStartedTime()
                                        && pageWasReadTime() == other.pageWasReadTime()
                                        && pageReadyTime() == other.pageReadyTime()
                                        && (state() == null ? other.state() == null : state().equals(other.state()))
                                        && (querySource() == null ? other.querySource() == null : querySource().equals(other.querySource()))
                                        && (request() == null ? other.request() == null : request().equals(other.request()))
                                        && (connection() == null ? other.connection() == null : connection().equals(other.connection()));
                            }

                        }

                    }

                }

            }

        }

        // False when o is not a SearchRequestStatsEvent2 or any comparison fails. The long timings
        // and sequenceNumber use ==, and the four Strings are compared null-safely, so a null
        // request and an empty request count as different.
        return result;
    }

    /**
     * The deprecated getters below add no state or logic; each forwards to the matching accessor
     * (getType to type(), isUndead to undead()), so changing an accessor changes its getter too.
     */
    @Override
    @Deprecated
    public final ApplicationSource getSource() {
        return source();
    }

    @Override
    @Deprecated
    public final TimeContext getTimeContext() {
        return timeContext();
    }

    @Override
    @Deprecated
    public final EventTagType getTags() {
        return tags();
    }

    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return sequenceNumber();
    }

    @Override
    @Deprecated
    public final String getState() {
        return state();
    }

    @Override
    @Deprecated
    public final String getQuerySource() {
        return querySource();
    }

    @Override
    @Deprecated
    public final long getTotalTime() {
        return totalTime();
    }

    @Override
    @Deprecated
    public final long getRequestStartedTime() {
        return requestStartedTime();
    }

    @Override
    @Deprecated
    public final long getResponseStartedTime() {
        return responseStartedTime();
    }

    @Override
    @Deprecated
    public final long getResponseFinishedTime() {
        return responseFinishedTime();
    }

    @Override
    @Deprecated
    public final long getGotMetaJSONTime() {
        return gotMetaJSONTime();
    }

    @Override
    @Deprecated
    public final long getPageStartedTime() {
        return pageStartedTime();
    }

    @Override
    @Deprecated
    public final long getPageWasReadTime() {
        return pageWasReadTime();
    }

    @Override
    @Deprecated
    public final String getRequest() {
        return request();
    }

    @Override
    @Deprecated
    public final String getConnection() {
        return connection();
    }

    @Override
    @Deprecated
    public final SearchRequestState getState2() {
        return state2();
    }

    @Override
    @Deprecated
    public final QuerySource getQuerySource2() {
        return querySource2();
    }

    @Override
    @Deprecated
    public final NetworkConnectionType getConnection2() {
        return connection2();
    }

    @Override
    @Deprecated
    public final long getPageReadyTime() {
        return pageReadyTime();
    }

    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return type();
    }

    @Override
    @Deprecated
    public final boolean isUndead() {
        return undead();
    }

    @Override
    @Deprecated
    public final boolean isSolicited() {
        return solicited();
    }

    /**
     * Constant for every instance and not compared in equals or hashCode; equals only accepts
     * SearchRequestStatsEvent2 instances.
     */
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.SEARCHREQUESTSTATSEVENT2;
    }
}
