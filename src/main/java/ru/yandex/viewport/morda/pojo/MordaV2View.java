/*
 * A view with the same nine cards as MordaV1View plus a WeatherCard and a BridgeCard, eleven in
 * all. getParts reports each one as a single-valued entry.
 */
package ru.yandex.viewport.morda.pojo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.ToString;

import ru.yandex.viewport.OneOrMany;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.View;
import ru.yandex.viewport.pojo.Pojo;

@Pojo
@Getter @ToString @AllArgsConstructor @NoArgsConstructor
public class MordaV2View extends View {

    /**
     * The declaration order drives the Lombok all-args constructor that MordaV2ViewMapper calls,
     * and getParts repeats the same order. The two extra cards come last, so the first nine
     * positions line up with MordaV1View.
     */
    private AlertCard alert;
    private InformerCard informer;
    private NewsCard news;
    private QuotesCard quotes;
    private PoiCard poi;
    private TransitCard transit;
    private TvCard tv;
    private MovieCard movie;
    private AppsCard apps;
    private WeatherCard weather;
    private BridgeCard bridge;

    @Override
    @SuppressWarnings("unchecked")
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();

        // There is no null check, so all eleven entries are added whichever cards are present.
        result.add(OneOrMany.one(alert));
        result.add(OneOrMany.one(informer));
        result.add(OneOrMany.one(news));
        result.add(OneOrMany.one(quotes));
        result.add(OneOrMany.one(poi));
        result.add(OneOrMany.one(transit));
        result.add(OneOrMany.one(tv));
        result.add(OneOrMany.one(movie));
        result.add(OneOrMany.one(apps));
        result.add(OneOrMany.one(weather));
        result.add(OneOrMany.one(bridge));

        return result;
    }
}
