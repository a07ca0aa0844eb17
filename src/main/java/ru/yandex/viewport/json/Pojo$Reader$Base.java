/*
 * Jackson mix-in used when reading the Pojo format: "@type" holds a class name that selects the
 * concrete class to build, and the listed getters take no part in binding.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(
        use = JsonTypeInfo.Id.CLASS,
        include = JsonTypeInfo.As.PROPERTY,
        property = "@type"
)
public interface Pojo$Reader$Base {
    @JsonIgnore
    @JsonProperty("@type")
    Object get();

    @JsonIgnore
    Object getId();

    @JsonIgnore
    Object getParts();

    @JsonIgnore
    boolean isEmpty();

    @JsonIgnore
    Object getLayoutContainers();

    @JsonIgnore
    Object getMetaNames();

    @JsonIgnore
    Object getMetaData();
}
