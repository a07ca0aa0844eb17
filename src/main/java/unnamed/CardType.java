/*
 * Pairs each kind of widget card with its card class and the string resource of its stub title.
 * The order of declaration fixes each constant's ordinal.
 */
package unnamed;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.cards.NewsCard;
import ru.yandex.se.viewport.cards.RatesOfExchangeCard;
import ru.yandex.se.viewport.cards.TrafficJamCard;
import ru.yandex.se.viewport.cards.WeatherCard;
import ru.yandex.searchplugin.R;
import ru.yandex.searchplugin.assistant.cards.LocalAppsCard;
import ru.yandex.searchplugin.assistant.cards.MoreCard;

/**
 * The kinds of card the big widget shows: the card class and the title its stub shows.
 */
public enum CardType {
    WEATHER(WeatherCard.class, R.string.widget_card_title_weather),
    NEWS(NewsCard.class, R.string.widget_card_title_news),
    TRAFFIC(TrafficJamCard.class, R.string.widget_card_title_traffic),
    RATES(RatesOfExchangeCard.class, R.string.widget_card_title_rates),
    /**
     * LOCAL_APPS and MORE use the app's own card classes, which are in a different package from
     * the other four.
     */
    LOCAL_APPS(LocalAppsCard.class, R.string.widget_card_title_local_apps),
    MORE(MoreCard.class, R.string.widget_card_title_more);

    public final Class<? extends Card> cardClass;
    public final int titleResId;

    CardType(Class<? extends Card> cardClass, int titleResId) {
        this.cardClass = cardClass;
        this.titleResId = titleResId;
    }
}
