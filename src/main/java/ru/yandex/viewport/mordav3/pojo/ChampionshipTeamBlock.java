/*
 * Describes a team with ten fields mixing TextCell, QuantityCell and ImageCell2. table_place and
 * table_group are TextCell while the other table_ counts are QuantityCell. Lombok supplies
 * accessors, toString and both constructors, and getParts exposes every field.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import ru.yandex.viewport.Block;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

/**
 * The all-args constructor takes ten parameters in declaration order. Swapping two same-typed
 * fields, such as name_text and name_short_text or table_win and table_lose, still compiles and
 * changes which value each argument fills.
 */
@lombok.Getter
@lombok.ToString
@lombok.AllArgsConstructor
@lombok.NoArgsConstructor
@Pojo
public class ChampionshipTeamBlock extends Block {

    private TextCell country_iso;

    private TextCell name_text;

    private TextCell name_short_text;

    private ImageCell2 icon;

    private QuantityCell table_games;

    private TextCell table_group;

    private QuantityCell table_lose;

    private TextCell table_place;

    private QuantityCell table_win;

    private QuantityCell table_points;

    /**
     * Builds a new ten-entry list in declaration order, each field wrapped singly. The explicit
     * type witnesses fix the element type for the ImageCell2 and QuantityCell entries.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<OneOrMany<? extends Part>>();
        result.add(OneOrMany.one(country_iso));
        result.add(OneOrMany.one(name_text));
        result.add(OneOrMany.one(name_short_text));
        result.add(OneOrMany.<ImageCell2>one(icon));
        result.add(OneOrMany.<QuantityCell>one(table_games));
        result.add(OneOrMany.one(table_group));
        result.add(OneOrMany.<QuantityCell>one(table_lose));
        result.add(OneOrMany.one(table_place));
        result.add(OneOrMany.<QuantityCell>one(table_win));
        result.add(OneOrMany.<QuantityCell>one(table_points));

        return result;
    }
}
