/*
 * Block made of a DateCell, an ImageCell2 and three TextCell fields (city, bgcolor, color),
 * exposed to the viewport model through getParts.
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
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class BadgeBlock extends Block {
    /**
     * Lombok's all-args constructor takes the fields in this declaration order, and
     * BadgeBlockMapper passes its arguments in that order.
     */
    private DateCell date;
    private TextCell city;
    private ImageCell2 image;
    private TextCell bgcolor;
    private TextCell color;

    /**
     * Builds a new list on each call, with one single-valued entry per field in declaration order:
     * date, city, image, bgcolor, color.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(getDate()));
        parts.add(OneOrMany.one(getCity()));
        parts.add(OneOrMany.one(getImage()));
        parts.add(OneOrMany.one(getBgcolor()));
        parts.add(OneOrMany.one(getColor()));

        return parts;
    }
}
