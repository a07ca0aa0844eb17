/*
 * Block of four TextCells: event, time, channel and type. getParts returns them as four one slots
 * in that order, and TvEventBlockMapper reads and writes them under the same names.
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

/**
 * One TV broadcast: what, when, on which channel, and its type (a broadcast or a separator).
 */
@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class TvEventBlock extends Block {
    private TextCell event;
    private TextCell time;
    private TextCell channel;
    /**
     * All four fields are TextCell, so the all-args constructor takes four TextCells in
     * declaration order; moving type above event would make the mapper's first argument land in
     * type, with no compile error.
     */
    private TextCell type;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // In field order; a null field still takes its slot.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(event));
        parts.add(OneOrMany.one(time));
        parts.add(OneOrMany.one(channel));
        parts.add(OneOrMany.one(type));
        return parts;
    }
}
