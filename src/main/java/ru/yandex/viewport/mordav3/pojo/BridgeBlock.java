/*
 * Block with a name, a required text cell and two lists of DateCell named up and down.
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
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class BridgeBlock extends Block {
    private TextCell name;
    /**
     * getParts reports this field as a multi-valued part, unlike the single cells.
     */
    private List<DateCell> up;
    private List<DateCell> down;
    private TextCell required;

    /**
     * Returns a fresh four-entry list in field order. name and required are single parts; up and
     * down are list parts.
     */
    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(getName()));
        parts.add(OneOrMany.many(getUp()));
        parts.add(OneOrMany.many(getDown()));
        parts.add(OneOrMany.one(getRequired()));

        return parts;
    }
}
