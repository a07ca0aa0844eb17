/*
 * Lists two launch kinds, COLDSTART and WARMSTART, with no extra data.
 */
package ru.yandex.se.log;

public enum AppLaunchType {

    COLDSTART,
    WARMSTART;
}
