/*
 * Declares the accessors that a SearchRequestStatsEvent3 adds to SearchRequestStatsEvent2, each
 * with a deprecated get-prefixed twin returning the same value; equals and hashCode in the
 * implementation rely on the plain forms.
 */
package ru.yandex.se.log;

public interface SearchRequestStatsEvent3 extends SearchRequestStatsEvent2
{
    AjaxRequestData ajaxRequestData();

    long eventSealOffTime();

    String firstPageId();

    @Deprecated
    AjaxRequestData getAjaxRequestData();

    @Deprecated
    long getEventSealOffTime();

    @Deprecated
    String getFirstPageId();

    @Deprecated
    long getGotPreMetaJSONTime();

    @Deprecated
    RequestCancelReason getRequestCancelReason();

    @Deprecated
    long getUserCancelledRequestTime();

    @Deprecated
    long getUserPausedViewTime();

    @Deprecated
    long getUserSwitchedPageTime();

    long gotPreMetaJSONTime();

    RequestCancelReason requestCancelReason();

    long userCancelledRequestTime();

    long userPausedViewTime();

    long userSwitchedPageTime();
}
