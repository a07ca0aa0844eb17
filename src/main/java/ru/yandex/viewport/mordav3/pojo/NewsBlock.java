/*
 * Block wrapping a single text cell. getParts reports that cell as its only part, and
 * NewsBlockMapper moves it to and from JSON under the key "text".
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

import static ru.yandex.viewport.OneOrMany.one;

@Pojo
public class NewsBlock
        extends Block {

    private TextCell text;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Built fresh on each call, so changing the returned list leaves the block untouched.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.text));
        return $;
    }


    public TextCell getText () {
        return this.text;
    }
    @Override
    public String toString () {
        return "NewsBlock(text=" + this.getText () + ")";
    }
    public NewsBlock (TextCell text) {
        this.text = text;
    }
    /**
     * Leaves text null.
     */
    public NewsBlock () {}
}
