/*
 * Pairs a TitleBlock with a list of WeatherForecastBlock. getParts exposes them as one single part
 * followed by one list part, building a new list on each call.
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
public class WeatherCard extends Card {

    private TitleBlock title;

    /**
     * getParts wraps this field with OneOrMany.many, unlike title, which goes through one.
     */
    private List<WeatherForecastBlock> weatherForecasts;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();
        result.add(OneOrMany.one(this.title));
        result.add(OneOrMany.many(this.weatherForecasts));
        return result;
    }

}
