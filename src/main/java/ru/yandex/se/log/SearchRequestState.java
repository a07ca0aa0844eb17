/*
 * Declares three constants, READY, INPROGRESS and FAILED, with no other members.
 */
package ru.yandex.se.log;

public enum SearchRequestState {
    READY,
    INPROGRESS,
    FAILED,
}
