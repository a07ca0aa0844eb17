/*
 * Lists the two headphone connection states that a headset event can report.
 */
package ru.yandex.se.log;

public enum HeadphoneState {
    PLUGGED,
    UNPLUGGED,
}
