/*
 * Declares the read-only view of a search-request statistics event on top of ApplicationEvent:
 * four String values (state, querySource, request, connection) and seven long timings. Each value
 * can be read through a plain accessor and also through a deprecated get-prefixed twin, so an
 * implementation must supply both forms for all eleven values.
 */
package ru.yandex.se.log;

public interface SearchRequestStatsEvent extends ApplicationEvent {
    public String state();

    public String querySource();

    public long totalTime();

    public long requestStartedTime();

    public long responseStartedTime();

    public long responseFinishedTime();

    public long gotMetaJSONTime();

    public long pageStartedTime();

    public long pageWasReadTime();

    public String request();

    public String connection();

    @Deprecated
    public String getState();

    @Deprecated
    public String getQuerySource();

    @Deprecated
    public long getTotalTime();

    @Deprecated
    public long getRequestStartedTime();

    @Deprecated
    public long getResponseStartedTime();

    @Deprecated
    public long getResponseFinishedTime();

    @Deprecated
    public long getGotMetaJSONTime();

    @Deprecated
    public long getPageStartedTime();

    @Deprecated
    public long getPageWasReadTime();

    @Deprecated
    public String getRequest();

    @Deprecated
    public String getConnection();

}
