/*
 * Groups a TitleBlock, a WeatherBigNowBlock and two lists of WeatherBigForecastBlock into one
 * card. getParts lists them in field order: two single parts, then two list parts.
 */
package ru.yandex.viewport.mordav3.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;
import ru.yandex.viewport.Card;
import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@Getter
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class WeatherBigCard extends Card {

    private TitleBlock title;

    private WeatherBigNowBlock now;

    private List<WeatherBigForecastBlock> today;

    private List<WeatherBigForecastBlock> forecast;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();
        result.add(OneOrMany.one(this.title));
        result.add(OneOrMany.one(this.now));
        // today and forecast hold the same element type, so their entries here differ by position
        // in this list, not by type.
        result.add(OneOrMany.many(this.today));
        result.add(OneOrMany.many(this.forecast));
        return result;
    }

}
