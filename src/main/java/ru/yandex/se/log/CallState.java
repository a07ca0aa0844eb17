/*
 * States of a phone call as reported by CallStateInfo, plus UNKNOWN.
 */
package ru.yandex.se.log;

public enum CallState {
    IDLE,
    OFFHOOK,
    RINGING,
    UNKNOWN,
}
