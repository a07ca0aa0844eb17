/*
 * Text-format mix-in for action data: no type id, and a fixed property order that ends with
 * intent, data and schema.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonPropertyOrder({
    "@type", "@layout", "@id", "@hints", "@size",
    "intent", "data", "schema"})
public interface Text$ActionData extends Text$Base {}
