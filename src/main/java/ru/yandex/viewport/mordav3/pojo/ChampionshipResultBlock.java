/*
 * Holds a list of QuantityCell values named goals. getParts exposes that list as one multi-value
 * part.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.pojo.Pojo;

@lombok.Getter
@lombok.ToString
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
@Pojo
public class ChampionshipResultBlock extends Block {

    private List<QuantityCell> goals;

    /**
     * The whole goals list becomes a single many-entry, so the returned list always has exactly
     * one element, whether goals holds zero or twenty cells.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<OneOrMany<? extends Part>>();
        result.add(OneOrMany.<QuantityCell>many(goals));

        return result;
    }
}
