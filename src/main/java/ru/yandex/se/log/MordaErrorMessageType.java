/*
 * Two message constants; the error-message-shown event carries one of them, or null.
 */
package ru.yandex.se.log;

public enum MordaErrorMessageType {
    SOMETHINGWRONG, CONNECTIONERROR
}
