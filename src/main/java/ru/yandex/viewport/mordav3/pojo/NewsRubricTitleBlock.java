/*
 * Block holding only the text cell of a rubric heading. getParts exposes it as the single part,
 * and NewsRubricTitleBlockMapper serialises it under "text".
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
public class NewsRubricTitleBlock
        extends Block {

    private TextCell text;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // A fresh single-entry list on each call, so callers can modify it freely.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.text));
        return $;
    }


    public TextCell getText () {
        return this.text;
    }
    @Override
    public String toString () {
        return "NewsRubricTitleBlock(text=" + this.getText () + ")";
    }
    public NewsRubricTitleBlock (TextCell text) {
        this.text = text;
    }
    public NewsRubricTitleBlock () {}
}
