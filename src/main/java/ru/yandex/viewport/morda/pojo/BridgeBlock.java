/*
 * Describes one entry by a name, two lists of date cells called up and down, and a text cell
 * called required. getParts reports name and required as single parts and up and down as
 * many-parts, in field order. BridgeBlockMapper builds it from JSON.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
public class BridgeBlock extends Block {
    private TextCell name;
    /**
     * Both lists are stored exactly as the constructor receives them, with no copy, so later
     * changes to the caller's lists show in this block and in its parts.
     */
    private List<DateCell> up;
    private List<DateCell> down;
    private TextCell required;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> list = new ArrayList<>();
        list.add(OneOrMany.one(name));
        list.add(OneOrMany.many(up));
        list.add(OneOrMany.many(down));
        list.add(OneOrMany.one(required));
        return list;
    }

    public TextCell getName() {
        return name;
    }

    public List<DateCell> getUp() {
        return up;
    }

    public List<DateCell> getDown() {
        return down;
    }

    public TextCell getRequired() {
        return required;
    }

    @Override
    public String toString() {
        return "BridgeBlock(name=" + this.getName() + ", up=" + this.getUp() + ", down=" + this.getDown() + ", required=" + this.getRequired() + ")";
    }

    public BridgeBlock(TextCell name, List<DateCell> up, List<DateCell> down, TextCell required) {
        this.name = name;
        this.up = up;
        this.down = down;
        this.required = required;
    }

    public BridgeBlock() {
    }
}
