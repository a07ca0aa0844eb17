/*
 * Bundles, for one card class, the two factories and the list settings that are read wherever
 * cards are registered. Every field is final and set once.
 */
package unnamed;

import ru.yandex.viewport.Card;

/**
 * One registered card type: how its items and views are made, its view type id in the list, the
 * server view that serves it alone, and whether it is an overlay card.
 */
final class CardEntry<T extends Card> {
    final Class<T> cardClass;
    final CardItemFactory<T> itemFactory;
    final CardViewFactory<T> viewFactory;
    final int index;
    final String viewName;
    final boolean overlay;

    /**
     * Nothing is checked here, so null arguments are stored as they are.
     */
    CardEntry(Class<T> cardClass, CardItemFactory<T> itemFactory, CardViewFactory<T> viewFactory, int index,
            String viewName, boolean overlay) {
        this.cardClass = cardClass;
        this.itemFactory = itemFactory;
        this.viewFactory = viewFactory;
        this.index = index;
        this.viewName = viewName;
        this.overlay = overlay;
    }
}
