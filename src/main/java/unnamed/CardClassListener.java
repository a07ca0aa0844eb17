/*
 * Callback told the card class of each item the adapter binds, once per bind.
 */
package unnamed;

import ru.yandex.viewport.Card;

public interface CardClassListener {
    void onCardClassBound(Class<? extends Card> cardClass);
}
