/*
 * Callbacks that ErrorViewController raises when its error view appears, hides or requests a
 * reload.
 */
package unnamed;

public interface ErrorListener {
    void onReloadRequested();

    void onErrorShown();

    void onErrorHidden();
}
