/*
 * Gives card predicates a shared abstract base that adds no members to CardPredicate.
 */
package unnamed;

import ru.yandex.se.viewport.Card;

public abstract class BaseCardPredicate<T extends Card> implements CardPredicate<T> {



}
