/*
 * Prepares an ObjectMapper for reading Pojo-format JSON. Each model class gets a reader mix-in, so
 * "@type" is read as a class name and unknown fields are tolerated. get() applies this setup and
 * returns a reader from the same mapper.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectReader;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Action;
import ru.yandex.viewport.Block;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.Cell;
import ru.yandex.viewport.Meta;
import ru.yandex.viewport.View;

public class Pojo$Reader {
    public static ObjectMapper configure(final ObjectMapper mapper) {
        mapper
            .addMixIn(View.class, Pojo$Reader$Base.class)
            .addMixIn(Card.class, Pojo$Reader$Base.class)
            .addMixIn(Block.class, Pojo$Reader$Block.class)
            .addMixIn(Cell.class, Pojo$Reader$Base.class)
            .addMixIn(Action.class, Pojo$Reader$Base.class)
            .addMixIn(Action.ActionData.class, Pojo$Reader$Base.class)
            .addMixIn(Meta.class, Pojo$Reader$Base.class);
        // Input fields that have no matching property are skipped instead of failing the read.
        mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        mapper.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);

        return mapper;
    }

    public static ObjectReader get(final ObjectMapper mapper) {
        // The mapper itself is reconfigured, so any later writes from it share these settings.
        return configure(mapper).reader();
    }
}
