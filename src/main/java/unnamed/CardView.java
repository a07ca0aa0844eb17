/*
 * Contract for one card's view: lifecycle callbacks driven by the adapter, binding an item, and
 * returning the root view.
 */
package unnamed;

import android.view.View;

import ru.yandex.viewport.Card;

public interface CardView<T extends Card> {
    void onCreate();

    boolean isScrollable();

    void bindCard(CardItem<T> item);

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    View getView();
}
