/*
 * Callbacks that pass sorted cards, load results, error codes and image preload progress to the
 * consumer.
 */
package unnamed;

import java.util.List;

import ru.yandex.viewport.Card;

public interface CardsListener {

    void showCards(List<CardItem<? extends Card>> cards);

    void onLoadFinished(boolean hasCards);

    void startPreload(ImagePreloader preloader);

    void setErrorState(int errorCode);

    void beginUpdate();

    void onUpToDate();

    void onRequiredImagesLoaded();
}
