/*
 * Jackson mix-in rules shared by the Pojo-format types: each object gets a "@type" property
 * resolved by Pojo$CustomClassIdResolver, and the getters declared here are left out of the JSON.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonTypeIdResolver;

@JsonTypeIdResolver(Pojo$CustomClassIdResolver.class)
@JsonTypeInfo(
        use = JsonTypeInfo.Id.CUSTOM,
        include = JsonTypeInfo.As.PROPERTY,
        property = "@type"
)
@JsonPropertyOrder({"@type", "@id"})
public interface Pojo$Base {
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
