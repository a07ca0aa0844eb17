/*
 * Block for one forecast entry with a temperature quantity, an image cell and two text cells;
 * getParts reports all four as single parts in field order.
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
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

import unnamed.ImageCell2;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class WeatherForecastBlock extends Block {
    private QuantityCell temperature;
    private ImageCell2 icon;
    /**
     * time and bgColor share a type, so swapping these two declarations swaps the generated
     * constructor's parameters without a compile error, and the mapper's positional call would
     * store each value in the other field.
     */
    private TextCell time;
    private TextCell bgColor;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(temperature));
        parts.add(OneOrMany.one(icon));
        parts.add(OneOrMany.one(time));
        parts.add(OneOrMany.one(bgColor));
        return parts;
    }
}
