/*
 * Jackson mix-in for actions; it keeps Pojo$Base's serialization rules unchanged.
 */
package ru.yandex.viewport.json;

public interface Pojo$Action extends Pojo$Base {}
