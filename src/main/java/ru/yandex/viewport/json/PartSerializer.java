/*
 * register makes this class the default value filter and content filter for every property.
 * Entries inside maps and collections are therefore filtered by the same rules as whole
 * properties, and each filter instance is built through the no-argument constructor.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.Collection;
import java.util.Map;

import ru.yandex.viewport.validate.Validatable;

/**
 * Leaves empty values out of the output, the model's own empty parts
 * ({@link Validatable#isEmpty()}) included. Jackson asks the filter through {@code equals}:
 * true means "leave the value out".
 */
public final class PartSerializer {

    public static void register(final ObjectMapper mapper) {
        mapper.setDefaultPropertyInclusion(JsonInclude.Value.construct(
                JsonInclude.Include.CUSTOM, JsonInclude.Include.CUSTOM,
                PartSerializer.class, PartSerializer.class));
    }

    @Override
    @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
    public boolean equals(final Object value) {
        // Validatable is checked before the generic types, so a model part that is also a
        // CharSequence or a Collection is judged by its own isEmpty.
        if (value == null) {
            return true;
        }
        if (value instanceof Validatable) {
            return ((Validatable) value).isEmpty();
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        // Any other value, such as a number or a boolean, is always written, even zero or false.
        return value instanceof Map && ((Map<?, ?>) value).isEmpty();
    }

    @Override
    public int hashCode() {
        return 0;
    }
}
