/*
 * Block wrapping one TextCell as a title. In this package it is the title type of QuotesCard,
 * TransitCard and TvCard, and getParts returns it as a single one slot.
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

/**
 * Title of a card: one text cell.
 */
@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TitleBlock extends Block {
    /**
     * Shares its name with the class; the generated getter is getTitle and the mapper's JSON key
     * is title.
     */
    private TextCell title;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // In field order; a null field still takes its slot.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(title));
        return parts;
    }
}
