/*
 * Lists seven identifier kinds; declaration order fixes each constant's ordinal.
 */
package ru.yandex.se.log;

public enum UserIdType {
    MUID,
    UUID,
    FUID,
    YUID,
    DID,
    PID,
    PID2
}
