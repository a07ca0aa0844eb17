/*
 * Values held by GameStatusBlock's status field, which may also be null.
 */
package ru.yandex.se.viewport.blocks;

public enum GameStatusBlock$Status {
    NOT_STARTED,
    IN_PROGRESS,
    FINISHED,
    UNKNOWN
}
