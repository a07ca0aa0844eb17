/*
 * Title block of a news rubric card, holding one text cell that getParts returns as its only part.
 * Its shape matches NewsBlock, yet it stays a distinct type with its own mapper.
 */
package ru.yandex.viewport.morda.pojo;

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
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class NewsRubricTitleBlock extends Block {
    private TextCell text;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> r = new ArrayList<>();

        r.add(OneOrMany.one(text));

        return r;
    }
}
