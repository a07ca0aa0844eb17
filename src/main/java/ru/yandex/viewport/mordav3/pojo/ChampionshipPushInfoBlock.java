/*
 * Holds push_text, team_id and championship_id. All three, including the two ids, are TextCell
 * values rather than QuantityCell. Lombok supplies the accessors and constructors, and getParts
 * exposes the fields.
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
public class ChampionshipPushInfoBlock extends Block {

    private TextCell push_text;

    private TextCell team_id;

    private TextCell championship_id;

    /**
     * Returns a newly built three-entry list in declaration order, with each field wrapped singly
     * and no null check.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<OneOrMany<? extends Part>>();
        result.add(OneOrMany.one(push_text));
        result.add(OneOrMany.one(team_id));
        result.add(OneOrMany.one(championship_id));

        return result;
    }
}
