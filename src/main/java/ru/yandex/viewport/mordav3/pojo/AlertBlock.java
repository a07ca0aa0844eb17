/*
 * Block pairing a title and a description text cell; getParts reports them as two single parts,
 * title first.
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
public class AlertBlock extends Block {
    private TextCell title;
    /**
     * Same type as title, so reordering these two fields silently swaps the generated
     * constructor's parameters, and AlertBlockMapper would put each value in the other field.
     */
    private TextCell description;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(title));
        parts.add(OneOrMany.one(description));
        return parts;
    }
}
