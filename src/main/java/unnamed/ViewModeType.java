/*
 * Integer constants for the mode argument of ValueChangeListener; FLOW equals VALUE_ONE, so both
 * mean 1.
 */
package unnamed;

/** Where a page switch comes from: the pages themselves (a swipe) or the tabs header. */
public final class ViewModeType {
    public static final int VALUE_ONE = 1;
    public static final int FLOW = VALUE_ONE;
    public static final int HEADER = 2;

    private ViewModeType() {
    }
}
