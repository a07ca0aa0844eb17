/*
 * Mix-in for blocks: Pojo$Base's rules, plus intents and intent actions are hidden.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.Collection;

public interface Pojo$Block extends Pojo$Base {
    @JsonIgnore
    Collection<String> getIntents();

    @JsonIgnore
    Object getIntentActions();
}
