/*
 * Maps each supported card class to a predicate class and tests a card by creating the predicate
 * registered for its exact runtime class. Four card types are registered: weather, exchange rates,
 * traffic jams and news. Any card whose class has no entry never matches.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.cards.NewsCard;
import ru.yandex.se.viewport.cards.RatesOfExchangeCard;
import ru.yandex.se.viewport.cards.TrafficJamCard;
import ru.yandex.se.viewport.cards.WeatherCard;

public final class CardPredicateRegistry {

    /**
     * Keys are concrete card classes and values are predicate classes, so predicates are stored as
     * types and not as instances.
     */
    private Map<Class<? extends Card>, Class<? extends CardPredicate>> predicates;

    CardPredicateRegistry(){
        predicates = new HashMap<Class<? extends Card>, Class<? extends CardPredicate>>();

        predicates.put(WeatherCard.class, WeatherCardFilter.class);
        predicates.put(RatesOfExchangeCard.class, RatesOfExchangePredicate.class);
        predicates.put(TrafficJamCard.class, TrafficJamCardFilter.class);
        predicates.put(NewsCard.class, NewsCardPredicate.class);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public boolean matches(Card value){

        // The lookup uses getClass, so a subclass of a registered card finds no entry and falls
        // through to false.
        Class<? extends CardPredicate> clazz = predicates.get(value.getClass());
        if (clazz != null) {
            try {
                // A fresh predicate is created on every call, so each registered predicate class
                // needs an accessible no-argument constructor.
                CardPredicate<Card> filter = clazz.newInstance();
                return filter.test(value);
            } catch (InstantiationException e) {
                // a predicate that can't be created counts as no match
            } catch (IllegalAccessException e) {
                // a predicate that can't be created counts as no match
            }
        }

        return false;
    }



}
