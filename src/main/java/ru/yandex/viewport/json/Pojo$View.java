/*
 * Mix-in for views, also reused for Meta; it adds only Pojo$Base's rules.
 */
package ru.yandex.viewport.json;

public interface Pojo$View extends Pojo$Base {}
