/*
 * Text-format meta mix-in: no type id, the internal flag and the id are hidden, and the value is
 * kept.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonUnwrapped;

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public interface Text$Meta extends Text$Base {
    @JsonUnwrapped
    String getValue();

    @JsonIgnore
    boolean isInternal();

    @JsonIgnore
    Object getId();
}
