/*
 * Card with a title block and a list of forecast blocks; getParts reports the title as a single
 * part and the list as one many-part, in that order.
 */
package ru.yandex.viewport.morda.pojo;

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
    private List<WeatherForecastBlock> weatherForecasts;

    @Override
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> parts = new ArrayList<>();
        parts.add(OneOrMany.one(title));
        // OneOrMany.many wraps the whole list, so a card with three forecasts still yields two
        // entries in parts.
        parts.add(OneOrMany.many(weatherForecasts));
        return parts;
    }
}
