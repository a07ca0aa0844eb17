/*
 * Builds card items, either by wrapping a given card with a time and context, or from a time and a
 * timing alone.
 */
package unnamed;

import android.content.Context;

import ru.yandex.viewport.Card;

interface CardItemFactory<T extends Card> {
    CardItem<T> wrapCard(T card, long time, Context context);

    CardItem<?> createItem(long time, CardTiming timing);
}
