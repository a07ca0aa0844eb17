/*
 * Text-format mix-in rules shared by all model types: "@type" carries a type name, properties
 * follow a fixed order, metadata is written as "@meta" and the other listed accessors are hidden.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.Collection;

/**
 * Id.NAME writes a registered name or, by default, the unqualified class name; several
 * sub-interfaces turn this off with Id.NONE.
 */
@JsonTypeInfo(
        use = JsonTypeInfo.Id.NAME,
        include = JsonTypeInfo.As.PROPERTY,
        property = "@type"
)
@JsonPropertyOrder({
    "@type", "@layout", "@id", "@hints", "@size",
    "@actions", "@meta"})
public interface Text$Base {
    @JsonIgnore
    Object getLayout();

    @JsonIgnore
    Object getLayoutContainers();

    @JsonIgnore
    Object getMeta();

    @JsonIgnore
    Collection<String> getMetaNames();

    @JsonProperty("@meta")
    Object getMetaData();

    @JsonIgnore
    Object getAction();

    @JsonIgnore
    Object getUri();

    @JsonIgnore
    Object getParts();

    @JsonIgnore
    boolean isEmpty();
}
