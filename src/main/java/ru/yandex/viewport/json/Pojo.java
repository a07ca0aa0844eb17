/*
 * Sets up an ObjectMapper for the Pojo format. The Native setup runs first, then each model class
 * is bound to its Pojo mix-in, so the output carries the custom "@type" ids and hides the listed
 * getters.
 */
package ru.yandex.viewport.json;

import com.fasterxml.jackson.databind.ObjectMapper;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Action;
import ru.yandex.viewport.Block;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.Cell;
import ru.yandex.viewport.Meta;
import ru.yandex.viewport.View;

public enum Pojo {
    ; // utility

    public static ObjectMapper configure(final ObjectMapper mapper) {
        // A mix-in added below replaces any earlier mix-in for the same class.
        Native.configure(mapper);

        mapper.addMixIn(Card.class, Pojo$Card.class)
                .addMixIn(Block.class, Pojo$Block.class)
                .addMixIn(Cell.class, Pojo$Cell.class)
                .addMixIn(Action.class, Pojo$Action.class)
                .addMixIn(View.class, Pojo$View.class)
                .addMixIn(Action.ActionData.class, Pojo$ActionData.class)
                .addMixIn(Meta.class, Pojo$View.class);

        return mapper;
    }
}
