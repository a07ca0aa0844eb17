/*
 * Holds a name TextCell and two QuantityCell temperatures. getParts returns all three as single
 * parts in field order. Both lists of WeatherBigCard are made of these blocks.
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
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class WeatherBigForecastBlock extends Block {

    private TextCell name;

    private QuantityCell temperature;

    /**
     * temperatureNight has the same cell type as temperature, and getParts reports it right after
     * temperature, keeping declaration order.
     */
    private QuantityCell temperatureNight;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();
        result.add(OneOrMany.one(this.name));
        result.add(OneOrMany.one(this.temperature));
        result.add(OneOrMany.one(this.temperatureNight));
        return result;
    }

}
