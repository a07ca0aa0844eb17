/*
 * Drives tab selection from scroll progress: a finished scroll clears the host's selection, and
 * each position update selects a tab only once it clearly dominates.
 */
package unnamed;

final class ScrollStateListener implements ScrollProgressListener {
    final TabStripController owner;

    ScrollStateListener(final TabStripController owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished() {
        owner.host.resetSelection();
    }

    @Override
    public void onPositionUpdate(int i) {
        final TabStripController call = owner;
        call.computeSelection(i);
        final int newIndex;
        // The weights split one between the two tabs around the offset, so 0.8/0.2 picks the left
        // tab while 0.6/0.4 changes nothing.
        if (call.selectedWeight > 0.7f) {
            newIndex = call.selectedIndex;
        } else if (call.nextWeight > 0.7f) {
            newIndex = call.nextIndex;
        } else {
            return;
        }
        if (call.host.getCurrentIndex() != newIndex) {
            call.host.selectTab(newIndex, true);
        }
    }
}
