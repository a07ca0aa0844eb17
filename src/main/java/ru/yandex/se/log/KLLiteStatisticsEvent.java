/*
 * Adds a timestamp, a stat event name and stat event content to ApplicationEvent, each with a
 * deprecated alias.
 */
package ru.yandex.se.log;

public interface KLLiteStatisticsEvent extends ApplicationEvent {
    Timestamp date();

    @Deprecated
    Timestamp getDate();

    String statEventName();

    @Deprecated
    String getStatEventName();

    String statEventContent();

    @Deprecated
    String getStatEventContent();
}
