/*
 * Interface only. Implementations receive the DrawerNavigator in attachView, and the other methods
 * carry activity results, drawer visibility, menu selection, login and refresh requests.
 */
package unnamed;

import android.content.Intent;

/**
 * Contract for the drawer: attachView and detachView bracket all other calls.
 */
public interface DrawerPresenter {
    public abstract void attachView(DrawerNavigator view);

    public abstract void detachView();

    public abstract void handleActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void onDrawerShown();

    public abstract void onItemSelected(MenuItemType item);

    public abstract void onLoginClicked();

    public abstract void refresh();
}
