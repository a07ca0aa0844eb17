/*
 * Subclass that turns off Jackson type handling and reads "@type" as a plain string field.
 */
package ru.yandex.se.viewport;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
public class ViewFromJson extends ViewBase {
    @JsonProperty("@type")
    String type;
}
