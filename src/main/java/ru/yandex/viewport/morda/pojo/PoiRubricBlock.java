/*
 * Block pairing a text cell with an ImageCell2, reported by getParts text first and then image.
 * PoiCard keeps a list of these, and PoiRubricBlockMapper reads and writes both cells as "text"
 * and "image".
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
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class PoiRubricBlock extends Block {
    private TextCell text;
    private ImageCell2 image;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> r = new ArrayList<>();

        r.add(OneOrMany.one(text));
        r.add(OneOrMany.one(image));

        return r;
    }
}
