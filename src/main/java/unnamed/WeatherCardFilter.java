/*
 * Card predicate that accepts a weather card only when the card and its temperature are non-null.
 */
package unnamed;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.cards.WeatherCard;

public class WeatherCardFilter extends BaseCardPredicate {
    @Override
    public final boolean test(Card card) {
        WeatherCard weatherCard = (WeatherCard) card;

        return weatherCard != null && weatherCard.getTemperature() != null;
    }
}
