package unnamed;

import android.support.v7.widget.PopupMenu;

/** Told which item of the sites menu was picked. */
public interface SitesMenuListener extends PopupMenu.OnMenuItemClickListener {
}
