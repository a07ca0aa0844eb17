/*
 * Handles a tap on one tab of the strip. It logs whether the tap hit the current tab or a new one,
 * then either opens the current tab's action or asks the host to select the tapped tab.
 */
package unnamed;

import android.view.View;

import ru.yandex.viewport.Actionable;

/*package*/ final class TabClickListener implements View.OnClickListener {
    final TabViewFactory factory;
    final int position;

    /*package*/ TabClickListener(final TabViewFactory factory, final int position) {
        this.factory = factory;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        final TabStripController owner = factory.owner;
        // The log is written before any selection change, so the event name reflects the state at
        // the moment of the tap.
        owner.host.getStatsReporter().logViewEvent(
                null,
                position,
                (owner.host.getCurrentIndex() != position ?
                        "view_pager_tab_selected_new" :
                        "view_pager_tab_selected_same")
        );
        if (factory.owner.host.getCurrentIndex() == position) {
            if (owner.items != null) {
                final Actionable action = owner.items.get(position).getAction();
                if (action != null) {
                    owner.host.openAction(action);
                }
            }
        } else {
            owner.host.selectTab(position, false);
        }
    }
}
