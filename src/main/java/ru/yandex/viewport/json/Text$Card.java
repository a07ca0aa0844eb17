/*
 * Text-format card mix-in: there is no type id, and size, hints and id are left out.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public interface Text$Card extends Text$Base {
    /**
     * Both of these getters stay out of card output even though they carry "@" names.
     */
    @JsonIgnore
    @JsonProperty("@size")
    Object getSize();

    @JsonIgnore
    @JsonProperty("@hints")
    Object getHints();

    @JsonIgnore
    Object getId();
}
