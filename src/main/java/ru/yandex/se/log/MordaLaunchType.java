/*
 * Four launch constants; no fields or methods are defined on them.
 */
package ru.yandex.se.log;

public enum MordaLaunchType {
    FIRSTLAUNCH, COLDSTART, WARMSTART, FROMSEARCH
}
