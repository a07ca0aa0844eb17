/*
 * Makes a tap on the search field run a zero-distance smooth scroll on the list. This takes over
 * any scroll already in motion and leaves the list where it is.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;

final class ScrollOnClickListener implements View.OnClickListener {
    final AppPickerFragment fragment;
    final ListView listView;
    ScrollOnClickListener(final AppPickerFragment fragment, final ListView container) {
        this.fragment = fragment;
        this.listView = container;
    }
    @Override
    public void onClick(final View view) {
        listView.smoothScrollBy(0, 0);
    }
}
