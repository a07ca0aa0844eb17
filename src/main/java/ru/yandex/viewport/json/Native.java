/*
 * An enum with no constants that serves only to hold the static configure method. configure sets
 * options on the caller's ObjectMapper and returns the same instance, so calls can be chained.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

public enum Native {
    ; // utility

    /**
     * {@link ObjectMapper} configuration for the model's own classes:
     *
     * <ul>
     *     <li>Every field is seen, whatever its access</li>
     *     <li>Classes with no properties are written as empty objects</li>
     *     <li>Unknown properties are skipped on read</li>
     * </ul>
     */
    public static ObjectMapper configure(final ObjectMapper mapper) {
        // Only field detection is widened; getters and setters keep Jackson's default visibility.
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        mapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }
}
