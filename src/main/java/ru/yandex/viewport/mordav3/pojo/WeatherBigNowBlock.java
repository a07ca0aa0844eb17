/*
 * Gathers seven cells into one block: a temperature, an important text, a list of extra texts,
 * cloudiness, precipitation power and two boolean flags. getParts returns them in that same order,
 * and extra is its only list part.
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
import ru.yandex.viewport.cells.BooleanCell;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class WeatherBigNowBlock extends Block {

    private QuantityCell temperature;

    private TextCell extraImportant;

    /**
     * Unlike the other fields, extra is a list, so getParts wraps it with many rather than one.
     */
    private List<TextCell> extra;

    private TextCell cloudiness;

    private TextCell precipitationPower;

    /**
     * Because the type is not primitive boolean, Lombok names the getter getIsSnow, and the mapper
     * calls it by that name.
     */
    private BooleanCell isSnow;

    private BooleanCell isRain;


    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();
        result.add(OneOrMany.one(this.temperature));
        result.add(OneOrMany.one(this.extraImportant));
        result.add(OneOrMany.many(this.extra));
        result.add(OneOrMany.one(this.cloudiness));
        result.add(OneOrMany.one(this.precipitationPower));
        result.add(OneOrMany.one(this.isSnow));
        result.add(OneOrMany.one(this.isRain));
        return result;
    }

}
