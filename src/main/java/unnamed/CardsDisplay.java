/*
 * Receiver of card lists on first load and on update, and of a numeric result code.
 */
package unnamed;

import java.util.List;

import ru.yandex.viewport.Card;

public interface CardsDisplay {
    void onCardsLoaded(List<CardItem<? extends Card>> items);

    void onCardsUpdated(List<CardItem<? extends Card>> items, boolean flag, int count);

    void onResult(int result);
}
