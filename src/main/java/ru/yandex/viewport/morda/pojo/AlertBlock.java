/*
 * Holds an alert as two text cells, title and description, and gives them to the part tree through
 * getParts in that order. AlertBlockMapper builds it through the two-argument constructor and
 * reads it back through the getters.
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
public class AlertBlock extends Block {
    private TextCell title;
    private TextCell description;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> list = new ArrayList<>();
        list.add(OneOrMany.one(title));
        list.add(OneOrMany.one(description));
        return list;
    }

    public TextCell getTitle() {
        return title;
    }

    public TextCell getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AlertBlock(title=" + this.getTitle() + ", description=" + this.getDescription() + ")";
    }

    public AlertBlock(TextCell title, TextCell description) {
        this.title = title;
        this.description = description;
    }

    public AlertBlock() {
    }
}
