/*
 * Holds two TextCell fields, color and text. Lombok generates the getters, toString and both
 * constructors, and getParts exposes the fields as parts.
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

@lombok.Getter
@lombok.ToString
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
@Pojo
public class ChampionshipExtraBlock extends Block {

    private TextCell color;

    private TextCell text;

    /**
     * Builds a new list on every call with one single-value entry per field, color then text,
     * wrapping each field as it is with no null check.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<OneOrMany<? extends Part>>();
        result.add(OneOrMany.one(color));
        result.add(OneOrMany.one(text));

        return result;
    }
}
