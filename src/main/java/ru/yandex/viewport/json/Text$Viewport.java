/*
 * Text-format view mix-in: layout is written as "@layout", and the id and the card list are
 * hidden.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public interface Text$Viewport extends Text$Base {
    @JsonIgnore
    Object getId();

    @JsonIgnore
    Object getCards();

    @Override
    @JsonProperty("@layout")
    Object getLayout();
}
