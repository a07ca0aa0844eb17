/*
 * The fourteen card kinds that the horizontal-scroll event's cardType field can hold.
 */
package ru.yandex.se.log;

public enum MordaCardType {
    ALERT,
    INFORMERS,
    QUOTES,
    NEWS,
    TRANSIT,
    POI,
    TV,
    AFISHA,
    MOREAPPS,
    BRIDGES,
    WEATHER,
    FBFOOTBALL,
    CHAMPIONSHIP,
    COUNTDOWN,
}
