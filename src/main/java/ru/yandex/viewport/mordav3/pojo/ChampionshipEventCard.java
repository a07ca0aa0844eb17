/*
 * Card that describes one event through an info block, lists of team and goal blocks, a table
 * block and a result block.
 */
package ru.yandex.viewport.mordav3.pojo;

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

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ChampionshipEventCard extends Card {
    private ChampionshipEventInfoBlock info;
    private List<ChampionshipTeamBlock> teams;
    private List<ChampionshipGoalBlock> goals;
    private ChampionshipTableBlock table;
    /**
     * The field and the JSON key share this snake_case name, which gives the getter
     * getEvent_result.
     */
    private ChampionshipResultBlock event_result;

    /**
     * Builds a new list in declaration order. teams and goals are the only multi-valued entries.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(getInfo()));
        parts.add(OneOrMany.many(getTeams()));
        parts.add(OneOrMany.many(getGoals()));
        parts.add(OneOrMany.one(getTable()));
        parts.add(OneOrMany.one(getEvent_result()));

        return parts;
    }
}
