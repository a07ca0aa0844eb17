/*
 * Callbacks through which the tab strip reads and changes the host's tab selection.
 */
package unnamed;

import ru.yandex.viewport.Actionable;

interface TabHost {
    int getSelectedIndex();

    void resetSelection();

    void openAction(Actionable action);

    MordaCardLogger getStatsReporter();

    void selectTab(int i, boolean b);

    int getCurrentIndex();
}
