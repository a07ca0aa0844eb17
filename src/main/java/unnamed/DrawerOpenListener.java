/*
 * Callback fired by DrawerHelper.toggle right after it opens the drawer.
 */
package unnamed;

public interface DrawerOpenListener {
    void onOpened();
}
