/*
 * Menu-state query and close hook; the presenter backs it with the drawer.
 */
package unnamed;

public abstract interface MenuToggleListener
{
  public abstract boolean isMenuOpen();

  public abstract void onMenuClosed();
}
