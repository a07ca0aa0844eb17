/*
 * A block that holds a key, a text label, a quantity and an image. getParts exposes them to the
 * viewport framework as four single-valued entries.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
@Getter @ToString @AllArgsConstructor @NoArgsConstructor
public class InformerBlock extends Block {
    /**
     * Lombok's all-args constructor takes the fields in declaration order, so the constructor call
     * in InformerBlockMapper depends on this order.
     */
    private TextCell key;

    private TextCell text;
    private QuantityCell quantity;

    private ImageCell2 image;

    @Override
    @SuppressWarnings("unchecked")
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();

        // Entries follow the declaration order key, text, quantity, image. Each field is wrapped
        // as it stands, with no null check here, so the list always gets four entries.
        result.add(OneOrMany.one(key));
        result.add(OneOrMany.one(text));
        result.add(OneOrMany.one(quantity));
        result.add(OneOrMany.one(image));

        return result;
    }
}
