/*
 * One callback: hasFocus is true when focus is gained and false when it is lost.
 */
package unnamed;

/**
 * Told when the omnibox query field gains or loses focus.
 */
public interface QueryFocusListener {
    void onQueryFocusChanged(boolean hasFocus);
}
