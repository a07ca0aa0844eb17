/*
 * Block with one text cell, which getParts reports as its only part; its mapper builds it with the
 * all-args constructor.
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
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TvRubricTitleBlock extends Block {
    private TextCell text;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // A fresh list is built on each call, so a caller that changes it leaves the block
        // untouched.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(text));
        return parts;
    }
}
