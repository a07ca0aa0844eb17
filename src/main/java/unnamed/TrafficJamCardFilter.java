/*
 * Card predicate that accepts a traffic jam card only when the card, its point and that point's
 * role are all non-null.
 */
package unnamed;

import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.cards.TrafficJamCard;

public class TrafficJamCardFilter extends BaseCardPredicate {
    @Override
    public final boolean test(Card card) {
        TrafficJamCard jamCard = (TrafficJamCard) card;
        return jamCard != null && jamCard.getPoint() != null && jamCard.getPoint().getRole() != null;
    }
}
