/*
 * Mix-in for cells; it adds nothing beyond Pojo$Base's rules.
 */
package ru.yandex.viewport.json;

public interface Pojo$Cell extends Pojo$Base {}
