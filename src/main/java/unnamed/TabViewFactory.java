/*
 * Inflates each tab view through TabItemInflater, starts it at the strip's inactive opacity and
 * attaches a click listener that knows the tab's position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

final class TabViewFactory extends TabItemInflater {
    final TabStripController owner;

    TabViewFactory(final TabStripController owner, final int layoutId) {
        super(layoutId);
        this.owner = owner;
    }

    @Override
    final View inflateItem(final LayoutInflater inflater, final ViewGroup parent, final int position) {
        final TextView tab = (TextView) super.inflateItem(inflater, parent, position);
        tab.setTextColor(owner.host.getSelectedIndex());
        // Tabs start dimmed; updateTabs later raises the opacity of the selected pair.
        tab.setAlpha(owner.inactiveAlpha);
        tab.setOnClickListener(new TabClickListener(this, position));
        return tab;
    }
}
