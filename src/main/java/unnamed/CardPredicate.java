/*
 * Declares a test that decides whether a card of type T qualifies.
 */
package unnamed;

import ru.yandex.se.viewport.Card;

public interface CardPredicate<T extends Card> {

    boolean test(T value);

}
