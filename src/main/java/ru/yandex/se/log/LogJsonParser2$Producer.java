/*
 * Declares a factory callback that builds a T from any number of arguments.
 */
package ru.yandex.se.log;

public interface LogJsonParser2$Producer<T> {
    T produce(Object... varArgs);
}
