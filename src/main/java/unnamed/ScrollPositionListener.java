/*
 * Forwards each horizontal scroll offset to TabStripController.updateTabs, so tab opacity follows
 * the scroll position.
 */
package unnamed;

final class ScrollPositionListener implements PageChangeListener {
    final TabStripController owner;

    ScrollPositionListener(final TabStripController owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged(int i) {
        owner.updateTabs(i);
    }
}
