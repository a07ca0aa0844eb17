/*
 * A view that combines nine cards: alert, informer, news, quotes, poi, transit, tv, movie and
 * apps. getParts lists each one as a single-valued entry.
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
public class MordaV1View extends View {

    /**
     * The field order sets the parameter order of the Lombok all-args constructor that
     * MordaV1ViewMapper calls. The getParts entries below repeat the same order.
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

    @Override
    @SuppressWarnings("unchecked")
    public Collection<OneOrMany<? extends Part>> getParts() {
        List<OneOrMany<? extends Part>> result = new ArrayList<>();

        // Entries are added in declaration order with no null check, so the list always has nine
        // entries whichever cards are set.
        result.add(OneOrMany.one(alert));
        result.add(OneOrMany.one(informer));
        result.add(OneOrMany.one(news));
        result.add(OneOrMany.one(quotes));
        result.add(OneOrMany.one(poi));
        result.add(OneOrMany.one(transit));
        result.add(OneOrMany.one(tv));
        result.add(OneOrMany.one(movie));
        result.add(OneOrMany.one(apps));

        return result;
    }
}
