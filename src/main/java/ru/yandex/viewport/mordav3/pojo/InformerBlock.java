/*
 * A block of four parts: a TextCell key, a TextCell text, a QuantityCell quantity and an
 * ImageCell2 image. getParts returns them in that order, each as a single part, and Lombok
 * provides the constructors, getters and toString.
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
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class InformerBlock extends Block {
    private TextCell key;
    private TextCell text;
    private QuantityCell quantity;
    /**
     * ImageCell2 is imported from the package unnamed, while the other cell types come from
     * ru.yandex.viewport.cells.
     */
    private ImageCell2 image;
    

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // The parts follow declaration order, so the image comes last.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(key));
        parts.add(OneOrMany.one(text));
        parts.add(OneOrMany.one(quantity));
        parts.add(OneOrMany.one(image));
        return parts;
    }
}
