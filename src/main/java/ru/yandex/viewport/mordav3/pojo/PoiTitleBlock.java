/*
 * Block with an ImageCell2 and a text cell. getParts lists image before text, and
 * PoiTitleBlockMapper serialises the same fields under "image" and "text", in that order on both
 * read and write.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

import static ru.yandex.viewport.OneOrMany.one;

@Pojo
public class PoiTitleBlock
        extends Block {

    private ImageCell2 image;
    private TextCell text;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Two entries with image first, rebuilt on each call.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.image));
        $.add (one (this.text));
        return $;
    }


    public ImageCell2 getImage () {
        return this.image;
    }
    public TextCell getText () {
        return this.text;
    }
    @Override
    public String toString () {
        return "PoiTitleBlock(image=" + this.getImage () + ", text=" + this.getText () + ")";
    }
    public PoiTitleBlock (ImageCell2 image, TextCell text) {
        this.image = image;
        this.text = text;
    }
    /**
     * Leaves image and text null.
     */
    public PoiTitleBlock () {}
}
