/*
 * Extends MordaControlBase with calls to set the card class, hide the tab bar, restore the last
 * tab, show search and close the drawer.
 */
package unnamed;

import ru.yandex.viewport.Card;

public interface MordaControl extends MordaControlBase {

    void setCardClass(Class<? extends Card> cardClass);

    void hideTabBar();

    void restoreLastTab();

    void showSearch();

    void closeDrawer();
}
