/*
 * Mix-in for action data that adds nothing beyond Pojo$Base's rules.
 */
package ru.yandex.viewport.json;

public interface Pojo$ActionData extends Pojo$Base {}
