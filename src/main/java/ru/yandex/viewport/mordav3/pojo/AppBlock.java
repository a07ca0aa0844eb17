/*
 * Block describing one app with a text cell, an image, a description, a rating and a price;
 * getParts reports all five as single parts in field order.
 */
package ru.yandex.viewport.mordav3.pojo;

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
import ru.yandex.viewport.cells.MoneyCell;
import ru.yandex.viewport.cells.RatingCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class AppBlock extends Block {
    private TextCell text;
    private ImageCell2 image;
    /**
     * text and description are both TextCell, so swapping their declarations swaps the generated
     * constructor's parameters without a compile error, and AppBlockMapper's positional call would
     * mix the two.
     */
    private TextCell description;
    private RatingCell rating;
    private MoneyCell price;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(text));
        parts.add(OneOrMany.one(image));
        parts.add(OneOrMany.one(description));
        parts.add(OneOrMany.one(rating));
        parts.add(OneOrMany.one(price));
        return parts;
    }
}
