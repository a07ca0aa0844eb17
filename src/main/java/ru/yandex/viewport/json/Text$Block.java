/*
 * Text-format block mix-in: layout, id and intent actions are written under "@" names, and all
 * output goes through the actions filter.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonFilter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Collection;

@JsonFilter("ActionsFilter")
public interface Text$Block extends Text$Base {
    @Override
    @JsonProperty("@layout")
    Object getLayout();

    @JsonProperty("@id")
    Object getId();

    /**
     * This getter has no annotation, so it is written as "actions", the name that
     * Text$ActionsFilter checks.
     */
    Object getActions();

    @JsonIgnore
    Collection<String> getIntents();

    @JsonProperty("@actions")
    Object getIntentActions();
}
