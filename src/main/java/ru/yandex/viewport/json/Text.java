/*
 * Base setup for the text JSON format, which Serp reuses. It sets mapper-wide options, registers
 * the block actions filter and part serialization, then binds each model class to its Text mix-in.
 * Call it before the mapper serializes anything, because mix-ins and filters are read when
 * serializers are first built and cached.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.ser.impl.SimpleFilterProvider;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Action;
import ru.yandex.viewport.Block;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.Cell;
import ru.yandex.viewport.Meta;
import ru.yandex.viewport.View;

public enum Text {
    ;

    /**
     * {@link ObjectMapper} configuration:
     *
     * <ul>
     *     <li>Default field visibility
     *     <li>Empty values are not serialized
     *     <li>Date keys serialized as timestamps
     *     <li>Filter for {@link Block} actions: the actions field is
     *     omitted when it holds no non-null, non-empty {@link Action}.
     * </ul>
     */
    public static ObjectMapper configure(final ObjectMapper mapper) {
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.DEFAULT);
        // NON_EMPTY also drops nulls, empty strings, empty collections and empty maps.
        mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
        mapper.configure(SerializationFeature.WRITE_DATE_KEYS_AS_TIMESTAMPS, true);

        // The id must match @JsonFilter("ActionsFilter") on Text$Block; if no filter is registered
        // under that id, serializing a block fails.
        SimpleFilterProvider filterProvider = new SimpleFilterProvider()
            .addFilter("ActionsFilter", new Text$ActionsFilter());
        mapper.setConfig(
                mapper.getSerializationConfig().withFilters(filterProvider));

        PartSerializer.register(mapper);

        // Serp adds image and video cell mix-ins after these, on top of the Cell mapping.
        mapper
            .addMixIn(View.class, Text$Viewport.class)
            .addMixIn(Card.class, Text$Card.class)
            .addMixIn(Block.class, Text$Block.class)
            .addMixIn(Cell.class, Text$Cell.class)
            .addMixIn(Action.class, Text$Action.class)
            .addMixIn(Action.ActionData.class, Text$ActionData.class)
            .addMixIn(Meta.class, Text$Meta.class);

        return mapper;
    }
}
