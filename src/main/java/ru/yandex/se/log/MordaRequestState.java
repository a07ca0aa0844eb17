/*
 * Three request-state constants, with no fields or behaviour.
 */
package ru.yandex.se.log;

public enum MordaRequestState {
    READY, INPROGRESS, FAILED
}
