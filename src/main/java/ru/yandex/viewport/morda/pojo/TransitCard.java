/*
 * Card pairing a title block with a list of transit blocks. getParts returns the title as a one
 * slot and the list as a many slot, and TransitCardMapper handles the same two fields.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

/**
 * Public transport card: a title and its transit blocks.
 */
@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TransitCard extends Card {
    private TitleBlock title;
    /**
     * Each element is a TransitBlock carrying its own text and image cells.
     */
    private List<TransitBlock> transits;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // In field order; a null field still takes its slot.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(title));
        parts.add(OneOrMany.many(transits));
        return parts;
    }
}
