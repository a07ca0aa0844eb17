/*
 * Block made of eight text cells named key, date, name, value, change, nameAlt, valueAlt and
 * changeAlt. getParts reports each one as a single part, and toString prints all eight.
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
public class QuoteBlock
        extends Block {

    private TextCell key;
    private TextCell date;
    private TextCell name;
    private TextCell value;
    private TextCell change;
    private TextCell nameAlt;
    private TextCell valueAlt;
    private TextCell changeAlt;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Exactly eight entries in field declaration order, rebuilt on each call. Adding a field
        // means adding it here, to the constructor and to toString, to keep them in step.
        List<OneOrMany<? extends Part>> $ = new ArrayList<>();
        $.add (one (this.key));
        $.add (one (this.date));
        $.add (one (this.name));
        $.add (one (this.value));
        $.add (one (this.change));
        $.add (one (this.nameAlt));
        $.add (one (this.valueAlt));
        $.add (one (this.changeAlt));
        return $;
    }

    public TextCell getKey () {
        return this.key;
    }
    public TextCell getDate () {
        return this.date;
    }
    public TextCell getName () {
        return this.name;
    }
    public TextCell getValue () {
        return this.value;
    }
    public TextCell getChange () {
        return this.change;
    }
    public TextCell getNameAlt () {
        return this.nameAlt;
    }
    public TextCell getValueAlt () {
        return this.valueAlt;
    }
    public TextCell getChangeAlt () {
        return this.changeAlt;
    }
    @Override
    public String toString () {
        return "QuoteBlock(key=" + this.getKey () + ", date=" + this.getDate () + ", name=" + this.getName () + ", value=" + this.getValue () + ", change=" + this.getChange () + ", nameAlt=" + this.getNameAlt () + ", valueAlt=" + this.getValueAlt () + ", changeAlt=" + this.getChangeAlt () + ")";
    }
    /**
     * Arguments are positional and all of type TextCell. Swapping two of them, such as value and
     * valueAlt, still compiles and stores each in the other's field.
     */
    public QuoteBlock (TextCell key, TextCell date, TextCell name, TextCell value, TextCell change, TextCell nameAlt, TextCell valueAlt, TextCell changeAlt) {
        this.key = key;
        this.date = date;
        this.name = name;
        this.value = value;
        this.change = change;
        this.nameAlt = nameAlt;
        this.valueAlt = valueAlt;
        this.changeAlt = changeAlt;
    }
    /**
     * Leaves all eight cells null.
     */
    public QuoteBlock () {}
}
