/*
 * Single-method callback that receives the position of the selected tab.
 */
package unnamed;

/** Told which tab the user picked. */
public interface IndexListener {
    void onIndexSelected(int position);
}
