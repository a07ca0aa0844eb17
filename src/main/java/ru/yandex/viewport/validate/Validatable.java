/*
 * One boolean query; each implementing class decides what counts as empty.
 */
package ru.yandex.viewport.validate;

/**
 * Something that can tell whether it holds anything.
 */
public interface Validatable {

    boolean isEmpty();
}
