/*
 * Holds a single TextCell as a block and reports it as its only part, so anything walking parts
 * through getParts sees exactly one entry. Lombok generates the getter, toString and both
 * constructors.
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
public class TvRubricTitleBlock extends Block {

    private TextCell text;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // A new list is built on each call, so callers may change it without touching the block.
        List<OneOrMany<? extends Part>> result = new ArrayList<>();
        result.add(OneOrMany.one(this.text));
        return result;
    }

}
