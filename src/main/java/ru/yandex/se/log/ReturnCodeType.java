/*
 * Three outcome codes, with no fields or behavior beyond their names.
 */
package ru.yandex.se.log;

public enum ReturnCodeType {

    SUCCEEDED,
    FAILED,
    CANCELED,
}
