/*
 * Block of four TextCell fields, exposed in declaration order through getParts.
 */
package ru.yandex.viewport.mordav3.pojo;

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

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ChampionshipEventInfoBlock extends Block {
    /**
     * All four fields are TextCell, so the Lombok all-args constructor would compile with them in
     * any order. Callers must pass them in this declaration order.
     */
    private TextCell status_text1;
    private TextCell status_text2;
    private TextCell meetings_stats;
    private TextCell score_modifier;

    /**
     * Returns a new list of four single entries, with status_text1 first and score_modifier last.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(getStatus_text1()));
        parts.add(OneOrMany.one(getStatus_text2()));
        parts.add(OneOrMany.one(getMeetings_stats()));
        parts.add(OneOrMany.one(getScore_modifier()));

        return parts;
    }
}
