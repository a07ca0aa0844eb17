/*
 * Turns a colon-separated list of card type tokens into a map from card class to sort position,
 * which CardComparator reads. parse maps each known token to its card class and skips unknown
 * tokens. The constructor then numbers the classes in list order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.yandex.viewport.Card;
import ru.yandex.viewport.mordav3.pojo.AlertCard;
import ru.yandex.viewport.mordav3.pojo.AppsCard;
import ru.yandex.viewport.mordav3.pojo.BridgeCard;
import ru.yandex.viewport.mordav3.pojo.ChampionshipCard;
import ru.yandex.viewport.mordav3.pojo.CountdownCard;
import ru.yandex.viewport.mordav3.pojo.InformerCard;
import ru.yandex.viewport.mordav3.pojo.MovieCard;
import ru.yandex.viewport.mordav3.pojo.NewsCard;
import ru.yandex.viewport.mordav3.pojo.PoiCard;
import ru.yandex.viewport.mordav3.pojo.QuotesCard;
import ru.yandex.viewport.mordav3.pojo.TransitCard;
import ru.yandex.viewport.mordav3.pojo.TvCard;
import ru.yandex.viewport.mordav3.pojo.WeatherCard;

final class CardTypeOrder {
    final Map<Class<?>, Integer> indexByClass = new HashMap<>();

    public static CardTypeOrder parse(String str) {
        // An empty string splits to one empty token, which matches no case, so the order is empty
        // and every class then sorts by name.
        String[] split = str.split(":");
        List arrayList = new ArrayList(split.length);
        for (String str2 : split) {
            Class cls;
            switch (str2) {
                case "alert":
                    cls = AlertCard.class;
                    break;
                case "informer":
                    cls = InformerCard.class;
                    break;
                case "news":
                    cls = NewsCard.class;
                    break;
                case "quotes":
                    cls = QuotesCard.class;
                    break;
                case "transit":
                    cls = TransitCard.class;
                    break;
                case "tv":
                    cls = TvCard.class;
                    break;
                case "movie":
                    cls = MovieCard.class;
                    break;
                case "apps":
                    cls = AppsCard.class;
                    break;
                case "poi":
                    cls = PoiCard.class;
                    break;
                case "weather":
                    cls = WeatherCard.class;
                    break;
                case "bridge":
                    cls = BridgeCard.class;
                    break;
                case "championship":
                    cls = ChampionshipCard.class;
                    break;
                case "countdown":
                    cls = CountdownCard.class;
                    break;
                // Unknown tokens are dropped without leaving a gap, so "news:foo:tv" gives news 0
                // and tv 1.
                default:
                    continue;
            }
            arrayList.add(cls);
        }
        return new CardTypeOrder(arrayList);
    }

    public CardTypeOrder(List<Class<? extends Card>> classList) {
        for (Class cls : classList) {
            // The index is the map size at insertion. A repeated class overwrites its earlier
            // index, so "news:tv:news" gives tv 1 and news 2.
            indexByClass.put(cls, indexByClass.size());
        }
    }
}
