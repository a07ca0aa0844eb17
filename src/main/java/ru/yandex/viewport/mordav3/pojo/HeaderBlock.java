/*
 * A block of four TextCell values: type, name, value and valueAlt. getParts returns each one as a
 * single part in declaration order, and Lombok generates the constructors, getters and toString.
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
@AllArgsConstructor
@NoArgsConstructor
@Getter
@ToString
public class HeaderBlock extends Block {
    private TextCell type;
    private TextCell name;
    private TextCell value;
    private TextCell valueAlt;
    

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        // A new list is built on each call, with the parts in the same order as the fields.
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(type));
        parts.add(OneOrMany.one(name));
        parts.add(OneOrMany.one(value));
        parts.add(OneOrMany.one(valueAlt));
        return parts;
    }
}
