package unnamed;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.View;

/** The sites browser's toolbar menu: a popup menu under an anchor view. */
public class SitesMenu extends PopupMenu {
    public SitesMenu(Context context, View anchor) {
        super(context, anchor);
    }

    public SitesMenu(Context context, View anchor, int gravity, int popupStyleAttr) {
        super(context, anchor, gravity, popupStyleAttr, 0);
    }

    public final void setListener(SitesMenuListener listener) {
        setOnMenuItemClickListener(listener);
    }
}
