/*
 * Holds a single TextCell name and a list of TextCell headers. Lombok supplies accessors and
 * constructors, and getParts exposes name as a single part and headers as a multi-value part.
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
public class ChampionshipTableBlock extends Block {

    private TextCell name;

    private List<TextCell> headers;

    /**
     * Always returns two entries, name then headers; the headers list counts as one entry however
     * many cells it holds.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<OneOrMany<? extends Part>>();
        result.add(OneOrMany.one(name));
        result.add(OneOrMany.<TextCell>many(headers));

        return result;
    }
}
