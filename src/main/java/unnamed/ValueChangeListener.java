/*
 * Receives page-flow changes in three forms: a mode switch with its target, a fractional position
 * between two pages, and a final selected index.
 */
package unnamed;

/** Follows the page flow's scrolling, so that the tabs header keeps in step. */
public interface ValueChangeListener {
    /** A switch from the given {@link ViewModeType} towards the target page (-1: none). */
    void onValueChanged(int mode, int target);

    /** The flow is between two pages, percentToSecond of the way (0..100) to the second. */
    void onValueChanged(int first, int second, float percentToSecond);

    void onValueSelected(int index);
}
