/*
 * Text-format cell mix-in that writes the cell id as "@id".
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonProperty;

public interface Text$Cell extends Text$Base {
    @JsonProperty("@id")
    Object getId();
}
