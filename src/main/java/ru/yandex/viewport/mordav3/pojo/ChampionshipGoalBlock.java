/*
 * Holds player_name, time and team as TextCell fields, with Lombok getters, toString, no-args and
 * all-args constructors, and a getParts view of the fields.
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
public class ChampionshipGoalBlock extends Block {

    private TextCell player_name;

    private TextCell time;

    private TextCell team;

    /**
     * Returns a fresh three-entry list ordered player_name, time, team, each wrapped as a single
     * value without a null check.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<OneOrMany<? extends Part>>();
        result.add(OneOrMany.one(player_name));
        result.add(OneOrMany.one(time));
        result.add(OneOrMany.one(team));

        return result;
    }
}
