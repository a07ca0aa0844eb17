/*
 * Title block of a PoiCard, holding an ImageCell2 and a text cell. getParts returns the image
 * first to match the field order, which is the reverse of PoiRubricBlock's, and
 * PoiTitleBlockMapper stores the cells under "image" and "text".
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
public class PoiTitleBlock extends Block {
    private ImageCell2 image;
    private TextCell text;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> r = new ArrayList<>();

        r.add(OneOrMany.one(image));
        r.add(OneOrMany.one(text));

        return r;
    }
}
