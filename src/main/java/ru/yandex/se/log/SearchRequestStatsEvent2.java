package ru.yandex.se.log;

/**
 * Event informing about search page loading parameters
 */
public interface SearchRequestStatsEvent2 extends SearchRequestStatsEvent {

    /**
     * @return State of search page loading
     */
    SearchRequestState state2();

    /**
     * Deprecated alias of state2(); the implementation returns the same value.
     */
    @Deprecated
    SearchRequestState getState2();

    /**
     * @return Source of search query
     */
    QuerySource querySource2();

    /**
     * Deprecated alias of querySource2(), kept alongside the newer accessor.
     */
    @Deprecated
    QuerySource getQuerySource2();

    /**
     * @return Type of internet connection linked to SERP-requests
     */
    NetworkConnectionType connection2();

    /**
     * Deprecated alias of connection2(), returning the same value.
     */
    @Deprecated
    NetworkConnectionType getConnection2();

    /**
     * @return Page ready to use time
     */
    long pageReadyTime();

    @Deprecated
    long getPageReadyTime();

}
