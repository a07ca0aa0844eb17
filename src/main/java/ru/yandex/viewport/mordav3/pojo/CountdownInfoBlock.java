/*
 * A block that describes a countdown: its start time as a DateCell, plus four TextCell values for
 * the text color, the two background colors and the counter type. getParts lists all five as
 * single parts in declaration order, and Lombok provides the constructors, getters and toString.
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
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class CountdownInfoBlock extends Block {
    /**
     * The start of the countdown. It is the only field that is a DateCell, and every other field
     * is a TextCell.
     */
    private DateCell timestamp_start;
    private TextCell text_color;                      // text color
    private TextCell background_color_top;            // background color top state
    private TextCell background_color_bottom;         // background color bottom state
    private TextCell type;                            // type of counter
    

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        // The start time comes first in the parts, followed by the three colors and then the type.
        parts.add(OneOrMany.one(timestamp_start));
        parts.add(OneOrMany.one(text_color));
        parts.add(OneOrMany.one(background_color_top));
        parts.add(OneOrMany.one(background_color_bottom));
        parts.add(OneOrMany.one(type));
        return parts;
    }
}
