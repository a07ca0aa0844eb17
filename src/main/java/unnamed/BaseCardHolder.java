/*
 * Adapter base for card views: every lifecycle hook is an empty default, cards report as not
 * scrollable, and bindCard forwards to an overridable bind. Subclasses override only what they
 * use.
 */
package unnamed;

import ru.yandex.viewport.Card;

/**
 * Base of the home screen card views: lifecycle callbacks do nothing unless a card needs them, and
 * binding a card goes to {@link #bind}.
 */
public abstract class BaseCardHolder<T extends Card> implements CardView<T> {
    @Override
    public void onCreate() {
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public void bindCard(CardItem<T> item) {
        bind(item);
    }

    public void bind(CardItem<T> item) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }
}
