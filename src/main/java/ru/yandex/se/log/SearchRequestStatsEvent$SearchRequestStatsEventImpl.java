/*
 * Holds one search-request statistics event as an immutable value: every field is final and set
 * once by the constructor that SearchRequestStatsEvent$Builder.build calls, and the accessors
 * return the stored values unchanged. Besides the fifteen stored values, type reports the fixed
 * SEARCHREQUESTSTATSEVENT kind, and undead and solicited are constant false. equals and hashCode
 * are both defined over the same fifteen values, with the hash computed lazily and cached. The
 * deprecated get- and is-prefixed methods forward to the plain accessors.
 */
package ru.yandex.se.log;

import java.util.ArrayList;
import java.util.Arrays;

public final class SearchRequestStatsEvent$SearchRequestStatsEventImpl implements SearchRequestStatsEvent
{
    
    /**
     * Cache for hashCode, where 0 means not yet computed; if the real array hash is 0 it is
     * recomputed on every call, which yields the same result because all inputs are final.
     */
    private int hashCode = 0;

    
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


    /**
     * Stores the given references directly, with no null checks; the fifteen parameters are
     * positional, so a caller that swaps two longs such as pageStartedTime and pageWasReadTime
     * gets an event with those timings exchanged.
     */
    public SearchRequestStatsEvent$SearchRequestStatsEventImpl (final ApplicationSource source
            , final TimeContext timeContext
            , final EventTagType tags
            , final long sequenceNumber
            , final String state
            , final String querySource
            , final long totalTime
            , final long requestStartedTime
            , final long responseStartedTime
            , final long responseFinishedTime
            , final long gotMetaJSONTime
            , final long pageStartedTime
            , final long pageWasReadTime
            , final String request
            , final String connection) {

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
    }

    /**
     * Accessors hand back the stored references, so callers share the same source, time context
     * and tags objects that the builder supplied.
     */
    @Override
    public final ApplicationSource source() {
        return this.source;
    }

    @Override
    public final TimeContext timeContext() {
        return this.timeContext;
    }

    @Override
    public final EventTagType tags() {
        return this.tags;
    }

    @Override
    public final long sequenceNumber() {
        return this.sequenceNumber;
    }

    @Override
    public final String state() {
        return this.state;
    }

    @Override
    public final String querySource() {
        return this.querySource;
    }

    @Override
    public final long totalTime() {
        return this.totalTime;
    }

    @Override
    public final long requestStartedTime() {
        return this.requestStartedTime;
    }

    @Override
    public final long responseStartedTime() {
        return this.responseStartedTime;
    }

    @Override
    public final long responseFinishedTime() {
        return this.responseFinishedTime;
    }

    @Override
    public final long gotMetaJSONTime() {
        return this.gotMetaJSONTime;
    }

    @Override
    public final long pageStartedTime() {
        return this.pageStartedTime;
    }

    @Override
    public final long pageWasReadTime() {
        return this.pageWasReadTime;
    }

    @Override
    public final String request() {
        return this.request;
    }

    @Override
    public final String connection() {
        return this.connection;
    }

    /**
     * Every instance reports the same kind, whatever its field values.
     */
    @Override
    public final EventTypeEnum type() {
        return EventTypeEnum.SEARCHREQUESTSTATSEVENT;
    }

    /**
     * undead and solicited are fixed at false for this event kind and take no part in equals or
     * hashCode.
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
     * The fifteen values are collected in declaration order, with the longs boxed, and hashed with
     * Arrays.hashCode, where a null element contributes 0. The result depends on order: two events
     * that differ only by having totalTime 5 and requestStartedTime 7 swapped generally hash
     * differently.
     */
    @Override
    public final int hashCode() {
        if (hashCode == 0) {
            java.util.List<Object> list = new ArrayList<Object>();
            list.add(source());
            list.add(timeContext());
            list.add(tags());
            list.add(Long.valueOf(sequenceNumber()));
            list.add(state());
            list.add(querySource());
            list.add(Long.valueOf(totalTime()));
            list.add(Long.valueOf(requestStartedTime()));
            list.add(Long.valueOf(responseStartedTime()));
            list.add(Long.valueOf(responseFinishedTime()));
            list.add(Long.valueOf(gotMetaJSONTime()));
            list.add(Long.valueOf(pageStartedTime()));
            list.add(Long.valueOf(pageWasReadTime()));
            list.add(request());
            list.add(connection());
            hashCode = Arrays.hashCode(list.toArray(new Object[15]));
        }
        return hashCode;
    }

    /**
     * Accepts any SearchRequestStatsEvent implementation and compares every property that
     * hashCode covers, with two nulls counting as equal.
     */
    @Override
    public final boolean equals(Object o) {
        // The three object properties are checked one at a time. A null on exactly one side
        // returns false at once, two nulls pass, and otherwise this side's equals decides, with
        // its answer folded into result. The remaining values are then compared in a single chain,
        // the longs with == and the Strings through eq. For example, an event with state null
        // equals another with state null, but not one with state "ok".
        if (o == null) return false;
        if (!(o instanceof SearchRequestStatsEvent)) return false;
        boolean result = true;
        SearchRequestStatsEvent other = (SearchRequestStatsEvent) o;
        {
            ApplicationSource property1 = other.source();
            ApplicationSource property2 = this.source();
            if (property2 != null) {
                if (property1 == null) return false;
                result &= property2.equals(property1);
            } else if (property1 != null) {
                return false;
            }
        }
        {
            TimeContext property1 = other.timeContext();
            TimeContext property2 = this.timeContext();
            if (property2 != null) {
                if (property1 == null) return false;
                result &= property2.equals(property1);
            } else if (property1 != null) {
                return false;
            }
        }
        {
            EventTagType property1 = other.tags();
            EventTagType property2 = this.tags();
            if (property2 != null) {
                if (property1 == null) return false;
                result &= property2.equals(property1);
            } else if (property1 != null) {
                return false;
            }
        }

        // The && chain short-circuits, so values after the first difference are not read; if
        // result is already false from the blocks above, the &= keeps it false.
        result &= sequenceNumber() == other.sequenceNumber()
                && eq(state(), other.state()) && eq(querySource(), other.querySource())
                && totalTime() == other.totalTime()
                && requestStartedTime() == other.requestStartedTime()
                && responseStartedTime() == other.responseStartedTime()
                && responseFinishedTime() == other.responseFinishedTime()
                && gotMetaJSONTime() == other.gotMetaJSONTime()
                && pageStartedTime() == other.pageStartedTime()
                && pageWasReadTime() == other.pageWasReadTime()
                && eq(request(), other.request()) && eq(connection(), other.connection());
        return result;
    }

    /**
     * Null-tolerant equality: null matches only null, and otherwise the equals of a, the first
     * argument, decides.
     */
    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Each deprecated get- or is-prefixed method forwards to the matching final plain accessor, so
     * both names return the same value.
     */
    @Override
    @Deprecated
    public final ApplicationSource getSource() {
        return this.source();
    }

    @Override
    @Deprecated
    public final TimeContext getTimeContext() {
        return this.timeContext();
    }

    @Override
    @Deprecated
    public final EventTagType getTags() {
        return this.tags();
    }

    @Override
    @Deprecated
    public final long getSequenceNumber() {
        return this.sequenceNumber();
    }

    @Override
    @Deprecated
    public final String getState() {
        return this.state();
    }

    @Override
    @Deprecated
    public final String getQuerySource() {
        return this.querySource();
    }

    @Override
    @Deprecated
    public final long getTotalTime() {
        return this.totalTime();
    }

    @Override
    @Deprecated
    public final long getRequestStartedTime() {
        return this.requestStartedTime();
    }

    @Override
    @Deprecated
    public final long getResponseStartedTime() {
        return this.responseStartedTime();
    }

    @Override
    @Deprecated
    public final long getResponseFinishedTime() {
        return this.responseFinishedTime();
    }

    @Override
    @Deprecated
    public final long getGotMetaJSONTime() {
        return this.gotMetaJSONTime();
    }

    @Override
    @Deprecated
    public final long getPageStartedTime() {
        return this.pageStartedTime();
    }

    @Override
    @Deprecated
    public final long getPageWasReadTime() {
        return this.pageWasReadTime();
    }

    @Override
    @Deprecated
    public final String getRequest() {
        return this.request();
    }

    @Override
    @Deprecated
    public final String getConnection() {
        return this.connection();
    }

    @Override
    @Deprecated
    public final EventTypeEnum getType() {
        return this.type();
    }

    @Override
    @Deprecated
    public final boolean isUndead() {
        return this.undead();
    }

    @Override
    @Deprecated
    public final boolean isSolicited() {
        return this.solicited();
    }


}
