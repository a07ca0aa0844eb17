/*
 * Holds four text cells, type, name, value and valueAlt, and reports them to the viewport
 * framework in that order through getParts. The four-argument constructor stores them in the same
 * order, and the no-argument one leaves all four null.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class HeaderBlock extends Block {
    private TextCell type;
    private TextCell name;
    private TextCell value;
    private TextCell valueAlt;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // Builds a new list on each call, with one single-part entry per field.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(type));
        parts.add(OneOrMany.one(name));
        parts.add(OneOrMany.one(value));
        parts.add(OneOrMany.one(valueAlt));

        return parts;
    }

    public TextCell getType() { return type; }

    public TextCell getName() { return name; }

    public TextCell getValue() { return value; }

    public TextCell getValueAlt() { return valueAlt; }

    @Override
public String toString() {
        return "HeaderBlock(type=" + getType()
                + ", name=" + getName()
                + ", value=" + getValue()
                + ", valueAlt=" + getValueAlt() + ")";
	}


    /**
     * All four parameters are TextCell, so their roles rest only on position. The compiler cannot
     * catch a swapped value and valueAlt.
     */
    public HeaderBlock(TextCell type, TextCell name, TextCell value, TextCell valueAlt) {
        this.type = type;
        this.name = name;
        this.value = value;
        this.valueAlt = valueAlt;
    }

    public HeaderBlock() {
    }
}
