package unnamed;

import ru.yandex.viewport.Card;

// Items are built only from card data; a timestamp alone yields no item.
abstract class CardDataFactory<T extends Card> implements CardItemFactory<T> {
    /**
     * Final, so subclasses cannot change it; callers must handle the null result.
     */
    @Override
    public final CardItem<?> createItem(long updateTimestamp, CardTiming timing) {
        return null;
    }
}
