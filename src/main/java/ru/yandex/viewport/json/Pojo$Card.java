/*
 * Mix-in for cards; it adds nothing beyond Pojo$Base's rules.
 */
package ru.yandex.viewport.json;

public interface Pojo$Card extends Pojo$Base {}
