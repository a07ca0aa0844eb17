/*
 * Block pairing a text cell with an ImageCell2. getParts reports text and then image as single
 * parts, and PoiRubricBlockMapper reads and writes them under "text" and "image".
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
public class PoiRubricBlock
        extends Block {

    private TextCell text;
    private ImageCell2 image;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Two entries with text first, whereas PoiTitleBlock lists image first, so the part order
        // differs between these two blocks.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.text));
        $.add (one (this.image));
        return $;
    }


    public TextCell getText () {
        return this.text;
    }
    public ImageCell2 getImage () {
        return this.image;
    }
    @Override
    public String toString () {
        return "PoiRubricBlock(text=" + this.getText () + ", image=" + this.getImage () + ")";
    }
    public PoiRubricBlock (TextCell text, ImageCell2 image) {
        this.text = text;
        this.image = image;
    }
    /**
     * Both fields stay null.
     */
    public PoiRubricBlock () {}
}
