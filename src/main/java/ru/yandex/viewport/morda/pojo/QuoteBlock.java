/*
 * Block of eight text cells: key, date, name, value and change, plus nameAlt, valueAlt and
 * changeAlt. getParts returns each cell as a single entry in declaration order.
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
public class QuoteBlock extends Block {
    /**
     * All fields share the TextCell type, so Lombok's all-args constructor takes eight TextCell
     * arguments in this order. Callers that swap arguments, or code that reorders these
     * declarations, compiles fine but mixes up the values.
     */
    private TextCell key;
    private TextCell date;
    private TextCell name;
    private TextCell value;
    private TextCell change;
    private TextCell nameAlt;
    private TextCell valueAlt;
    private TextCell changeAlt;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> r = new ArrayList<>();

        r.add(OneOrMany.one(key));
        r.add(OneOrMany.one(date));
        r.add(OneOrMany.one(name));
        r.add(OneOrMany.one(value));
        r.add(OneOrMany.one(change));
        r.add(OneOrMany.one(nameAlt));
        r.add(OneOrMany.one(valueAlt));
        r.add(OneOrMany.one(changeAlt));

        return r;
    }
}
